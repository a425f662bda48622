/*
 * Lays out the level's grid of slots, draws an empty placeholder figure in each slot, and records
 * which figure view occupies which slot. Bus events tagged with this view's sessionId drive the
 * view: selection, button actions, and drops that either snap to the nearest free slot or remove
 * the figure. Every change runs checkErrors, which recolours the figures and marks rays that meet
 * a neighbour's ray. When there is no clash, every slot is filled and the ray count matches
 * totalRays, the level is reported done and saved. The view must be attached and laid out before
 * drops arrive, because inRect and the slots are created then.
 */
package game.figures13.buisness

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout

import game.figures13.R
import game.figures13.helpers.SizeManager
import game.figures13.helpers.SoundHelper
import game.figures13.interactor.Interactor
import game.figures13.interactor.VariantRemotePoint
import game.figures13.utils.CheckFiguresEvent
import game.figures13.utils.ClickButtonsEvent
import game.figures13.utils.EnableButtonsEvent
import game.figures13.utils.GameDoneEvent
import game.figures13.utils.PutFigureEvent
import game.figures13.utils.RemoveFigureEvent
import game.figures13.utils.RxBus
import game.figures13.utils.SelectFiguresEvent
import game.figures13.utils.TutorialMoveEvent
import game.figures13.utils.extentions.clearWith
import game.figures13.utils.extentions.getColor
import game.figures13.utils.extentions.getPx
import game.figures13.utils.extentions.onGlobalLayout

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The level supplies the field shape and id, sizes supplies grid geometry and ray positions, and
 * size is the pixel area used to centre the grid.
 */
@SuppressLint("ViewConstructor")
class LevelView(context: Context, val level: Levels, val sizes: SizeManager, val size: Size) : FrameLayout(context) {
    /**
     * Holds one LevelPoint per grid cell, column by column, filled by initView; a null figureView
     * marks an empty slot.
     */
    private val pointsList = mutableListOf<LevelPoint>()
    /**
     * Setting this repaints the new selection, re-runs the clash check and enables the buttons
     * only while a figure is selected.
     */
    private var currentFigureView: FigureView? = null
        set(value) {
            field = value
            value?.highlight(R.color.ray_highlight.getColor(), true)
            checkErrors()
            RxBus.send(EnableButtonsEvent(value != null, null, sessionId))
        }
    /**
     * Margin kept inside the view's edges; a drop whose centre falls in this margin counts as a
     * removal.
     */
    private val removeSideSize = R.dimen.remove_figure_side_size.getPx()
    /**
     * Set while a snap animation runs and after a win; it is cleared only when the snap animation
     * ends or on restart(false).
     */
    var figureInProgress = false
    /**
     * Drop zone, assigned after the first layout pass; a figure whose centre lands outside it is
     * removed instead of placed.
     */
    lateinit var inRect: Rect
    /**
     * Creation timestamp; every bus handler ignores events carrying another session, so other
     * level views on the same bus do not react.
     */
    var sessionId = Date().time
        private set
    /**
     * Stays -1 until initView runs, so no placement can finish the level before layout.
     */
    private var totalRays = -1
    private val disposable = CompositeDisposable()

    init {
        alpha = initAlpha
        RxBus
            .register(CheckFiguresEvent::class.java)
            .filter { it.sessionId == sessionId }
            .subscribe({ checkErrors() }, { it.printStackTrace() })
            .clearWith(disposable)
        RxBus
            .register(PutFigureEvent::class.java)
            .filter { it.sessionId == sessionId }
            .subscribe({
                // The centre is truncated to whole pixels for Rect.contains.
                if (!inRect.contains(it.figureView.centerPoint.x.toInt(), it.figureView.centerPoint.y.toInt())) {
                    removeFigure(it.figureView)
                } else {
                    putFigureNear(it.figureView)
                }
            }, { it.printStackTrace() })
            .clearWith(disposable)
        RxBus
            .register(SelectFiguresEvent::class.java)
            .filter { it.sessionId == sessionId }
            .subscribe({ currentFigureView = it.figureView }, { it.printStackTrace() })
            .clearWith(disposable)
        RxBus
            .register(ClickButtonsEvent::class.java)
            .filter { it.sessionId == sessionId }
            .subscribe({
                // Buttons act on the current selection; with nothing selected they do nothing.
                when (it.event) {
                    ButtonEvents.RotateCW -> currentFigureView?.rotateCW()
                    ButtonEvents.RotateCCW -> currentFigureView?.rotateCCW()
                    ButtonEvents.Flip -> currentFigureView?.flip()
                    ButtonEvents.Delete -> currentFigureView?.let { removeFigure(it) }
                }
            }, { it.printStackTrace() })
            .clearWith(disposable)
    }

    /**
     * For each neighbour direction valid for this column, looks up the neighbour cell by index
     * offset. For each listed pair of ray indexes, the pair counts as a clash when this figure has
     * the first ray and the neighbour has the second. Each clash paints this figure's ray and sun
     * in the error colour. Returns true if any clash was found.
     */
    private fun checkPoint(point: LevelPoint): Boolean {
        var checkResult = false
        getRayCheckerList(point.indexX).forEach {
            val neighbor = pointsList.find { p ->
                p.indexX == point.indexX + it.delta.x && p.indexY == point.indexY + it.delta.y
            }
            if (neighbor != null) {
                for (indexes in it.indexes) {
                    if (point.figureView?.hasRayByIndex(indexes.first) == true &&
                        neighbor.figureView?.hasRayByIndex(indexes.second) == true
                    ) {
                        point.figureView?.highlightRay(
                            indexes.first,
                            R.color.ray_error.getColor(),
                            point.figureView == currentFigureView
                        )
                        point.figureView?.highlightSun(
                            R.color.ray_error.getColor(),
                            point.figureView == currentFigureView
                        )
                        checkResult = true
                    }
                }
            }
        }
        return checkResult
    }

    private fun getFigureColor(figureView: FigureView?): Int =
        if (figureView != currentFigureView) R.color.ray_normal.getColor() else R.color.ray_highlight.getColor()

    private fun isCurrent(figureView: FigureView?): Boolean =
        figureView == currentFigureView

    /**
     * Each figure is reset to its normal or selected colour before its own clash check, so error
     * colours set by checkPoint are not overwritten in the same pass. The done check runs only
     * when no slot has a clash.
     */
    private fun checkErrors() {
        var hasErrors = false
        pointsList.forEach {
            it.figureView?.highlight(getFigureColor(it.figureView), isCurrent(it.figureView))
            if (checkPoint(it)) {
                hasErrors = true
            }
        }
        if (!hasErrors) {
            checkIsLevelDone()
        }
    }

    /**
     * Each figure fades out after a random 0–200 ms delay and removes itself from the parent;
     * slots are emptied at once. isEnd hides the grid, otherwise it returns to the half-visible
     * start state.
     */
    fun restart(isEnd: Boolean) {
        pointsList.forEach { point ->
            point.figureView?.let { figure ->
                figure.playEndAnimation((0L..200L).random()) { (parent as ViewGroup).removeView(figure) }
            }
            point.figureView = null
        }
        if (isEnd) {
            alpha = 0f
        } else {
            alpha = initAlpha
            figureInProgress = false
        }
    }

    /**
     * Slots are freed only when each removal animation ends, not when this returns.
     */
    fun clear() {
        pointsList.forEach { point ->
            point.figureView?.let {
                removeFigure(it, true)
            }
        }
    }

    /**
     * For example, with totalRays 12 and three placed figures of 4 rays each, 4+4+4 = 12 finishes
     * the level. The slots are copied before restart(true) sets the originals' figureView to null,
     * so the saved data keeps the placed figures. The event reports 0 when Interactor says the
     * level was already opened, otherwise totalRays.
     */
    private fun checkIsLevelDone() {
        if (pointsList.all { it.figureView != null }) {
            val figures = pointsList.filter { it.figureView != null }
            val raysInLevel = figures.sumOf { it.figureView!!.figure.raysCount }
            if (raysInLevel == totalRays) {
                figureInProgress = true
                SoundHelper.playWin()
                RxBus.send(EnableButtonsEvent(false, null, sessionId))
                val levelPoints = pointsList.map { it.copy() }
                Interactor.isOpenedByLevel(level.level.id.toString(), levelPoints) {
                    Interactor.saveLevel(level.level.id.toString(), levelPoints)
                    RxBus.send(GameDoneEvent(sessionId, if (it) 0 else totalRays, true))
                }
                restart(true)
            }
        }
    }

    /**
     * Hint entries are matched to local slots by grid index; entries without a view or a matching
     * slot are skipped, and placement is silent.
     */
    fun fillHint(list: List<Pair<VariantRemotePoint, FigureView?>>) {
        list.forEach {
            val localPoint = pointsList.find { p -> p.indexX == it.first.indexX && p.indexY == it.first.indexY }
            if (localPoint != null && it.second != null) {
                it.second!!.moveToPoint(
                    localPoint.point.x, localPoint.point.y, true
                ) { putFigure(it.second!!, localPoint.point, true) }
            }
        }
    }

    /**
     * A figure is first taken out of any slot it held, so it never occupies two slots. The target
     * slot is found by PointF equality, so point must come from pointsList.
     */
    private fun putFigure(view: FigureView, point: PointF, isSilent: Boolean = false) {
        if (!isSilent) {
            SoundHelper.playPut()
        }
        pointsList.filter { it.figureView == view }.forEach { it.figureView = null }
        pointsList.find { it.point == point }?.figureView = view
        RxBus.send(TutorialMoveEvent(view))
        checkErrors()
    }

    /**
     * With no free slot, the figure floats 300 px up and is removed.
     */
    fun putFigureNear(figure: FigureView) {
        figureInProgress = true
        val point = getNear(figure, figure.centerPoint.x, figure.centerPoint.y)
        if (point != null) {
            figure.moveToPoint(point.x, point.y, true) {
                putFigure(figure, point)
                figureInProgress = false
            }
        } else {
            figure.moveToPoint(figure.centerPoint.x, figure.centerPoint.y - 300, true) {
                removeFigure(figure)
                figureInProgress = false
            }
        }
    }

    /**
     * The selection is cleared at once, but the slot is freed and the event sent only after the
     * animation ends.
     */
    private fun removeFigure(figure: FigureView, isSilent: Boolean = false) {
        if (!isSilent) {
            SoundHelper.playRemove()
        }
        figure.playRemoveAnimation {
            pointsList.filter { it.figureView == figure }.forEach { it.figureView = null }
            RxBus.send(RemoveFigureEvent(figure, sessionId))
            checkErrors()
        }
        currentFigureView = null
    }

    /**
     * The figure's own slot counts as free, so a small drag can snap it back in place. For
     * example, from (0,0) with candidates (3,4) at distance 5 and (6,8) at distance 10, (3,4)
     * wins; on a tie the earlier slot is kept.
     */
    private fun getNear(view: FigureView?, x: Float, y: Float): PointF? {
        val points = pointsList.filter { it.figureView == null || it.figureView == view }.map { it.point }
        if (points.isEmpty()) return null
        var point = points.first()
        var len = sqrt((x - point.x).pow(2) + (y - point.y).pow(2))
        points.drop(1).forEach { p ->
            val distance = sqrt((x - p.x).pow(2) + (y - p.y).pow(2))
            if (len > distance) {
                len = distance
                point = p
            }
        }
        return point
    }

    /**
     * inRect needs measuredWidth, so it is built in a layout callback rather than here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
        onGlobalLayout {
            inRect = Rect(
                removeSideSize,
                removeSideSize + SizeManager.innerTop,
                measuredWidth - removeSideSize,
                size.height - R.dimen.game_view_padding_bottom.getPx() - removeSideSize
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view is not attached again once its level is left, so its bus handlers end here.
        disposable.clear()
    }

    /**
     * The longest column sets the grid height, which is centred in the area above the bottom
     * padding. Columns sit 1.5 radii apart and are centred horizontally: width 1000, radius 100
     * and 3 columns give x = 350, 500 and 650. Cells in a column are 2·dy apart.
     */
    private fun initView() {
        val field = level.level.field
        var maxY = 0
        field.forEach { maxY = max(it.size, maxY) }
        val marginFirstY = (size.height - R.dimen.game_view_padding_bottom.getPx()) / 2 - maxY * sizes.dy
        val baseLineY = marginFirstY - sizes.radiusSmall / 2f
        // The first column starts shifted down only when there are at least two columns.
        var dy = if (field.size > 1) sizes.dy else 0f
        var firstOffset = (size.width - (field.size - 1) * sizes.radius * 1.5f) / 2f
        var indexX = 0
        field.forEach {
            var value = baseLineY + dy + sizes.radius
            var indexY = 0
            it.forEach {
                pointsList.add(LevelPoint(indexX, indexY, PointF(firstOffset, value)))
                value += 2 * sizes.dy
                indexY++
            }
            // neighbouring columns alternate their vertical offset
            dy = if (dy == 0f) sizes.dy else 0f
            firstOffset += 1.5f * sizes.radius
            indexX++
        }
        pointsList.forEach {
            drawPart(it.point.x, it.point.y)
        }
        calculateTotalRays()
    }

    /**
     * Ray end positions of all cells are floored to whole pixels, so positions that coincide count
     * once in totalRays.
     */
    private fun calculateTotalRays() {
        val points = pointsList.map { it.point }
        val rayPoints = mutableListOf<PointF>()
        points.forEach { point ->
            rayPoints.addAll(sizes.getRaysPoints(point.x, point.y).map {
                PointF(floor(it.x), floor(it.y))
            })
        }
        totalRays = rayPoints.distinct().size
    }

    /**
     * The placeholder's white highlight is posted to the main looper, so it runs after addView
     * rather than during construction.
     */
    private fun drawPart(x: Float, y: Float) {
        val figure = Figures.F_111111.figure
        val view = FigureView(context, figure, PointF(x, y), sizes, false, true)
        Handler(Looper.getMainLooper()).post { view.highlight(Color.WHITE) }
        addView(view)
    }

    companion object {
        /**
         * Alpha of the grid before and between games.
         */
        val initAlpha = 0.5f
    }
}
