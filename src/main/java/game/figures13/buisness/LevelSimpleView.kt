/*
 * Draws a level's hint: it builds the same grid of points as the hint layout, then places one
 * FigureView per point in variantRemote. Work starts through onGlobalLayout after attach, so
 * measuredWidth and measuredHeight are set before figures are made. initView fills pointsList
 * first, and fillHint then looks cells up in it, so that order must hold.
 */
package game.figures13.buisness

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import game.figures13.R
import game.figures13.helpers.SizeManager
import game.figures13.interactor.VariantRemote
import game.figures13.interactor.VariantRemotePoint
import game.figures13.utils.extentions.getColor
import game.figures13.utils.extentions.getPx
import game.figures13.utils.extentions.onGlobalLayout
import kotlin.math.max

@SuppressLint("ViewConstructor")
class LevelSimpleView(
    context: Context,
    val level: Levels,
    val sizes: SizeManager,
    val size: Size,
    val variantRemote: VariantRemote?,
) : FrameLayout(context) {

    /**
     * Filled once per initView run; fillHint only finds cells that are present here.
     */
    private val pointsList: MutableList<LevelPoint> = mutableListOf()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        onGlobalLayout {
            initView()
        }
    }

    private fun fillHint() {
        // A null variantRemote, or null points, gives null and nothing is drawn.
        val hintFigures = getHintFigures(variantRemote)

        hintFigures?.forEach { figure ->
            val localPoint =
                pointsList.firstOrNull { it.indexX == figure.first.indexX && it.indexY == figure.first.indexY }
                    ?: return@forEach

            val figureView = figure.second
            // Painted in the figure's own colour; nothing else gives these figures a drawable.
            figureView.highlight(figureView.figure.color.getColor())

            (parent as ViewGroup).addView(
                figureView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            // Places the figure at the cell centre immediately, with no animation.
            figureView.moveToPoint(localPoint.point.x, localPoint.point.y, animate = false, endListener = {})
        }
    }

    private fun initView() {
        val maxY = level.level.field.fold(0) { acc, elem ->
            max(elem.size, acc)
        }

        val paddingBottom = R.dimen.game_view_padding_bottom.getPx()

        val baseY = (size.height - paddingBottom) / 2 - maxY * sizes.dy - sizes.radiusSmall / 2
        // The first column starts one dy lower only when there is more than one column.
        var offsetY = if (level.level.field.size > 1) sizes.dy else 0f
        var startY = baseY + offsetY + sizes.radius

        // Centres the columns, which are 1.5 radius apart: 3 columns over width 1000 with radius
        // 40 start at 440.
        var startX =
            (size.width - (level.level.field.size - 1) * sizes.radius * 1.5f) / 2f

        level.level.field.forEachIndexed { indexX, column ->
            column.forEachIndexed { indexY, _ ->
                pointsList.add(LevelPoint(indexX, indexY, PointF(startX, startY)))
                startY += sizes.dy * 2
            }
            // Neighbouring columns alternate their vertical offset
            offsetY = if (offsetY != 0f) 0f else sizes.dy
            startY = baseY + offsetY + sizes.radius
            startX += sizes.radius * 1.5f
        }

        // Runs last because it looks cells up in pointsList.
        fillHint()
    }


    /**
     * Pairs each remote point with a new FigureView built from that point's rays, with a fixed
     * colour resource, starting at this view's centre.
     */
    private fun getHintFigures(variantRemote: VariantRemote?): List<Pair<VariantRemotePoint, FigureView>>? {
        return variantRemote?.points?.map {
            val figureView = FigureView(
                context,
                Figure(0, 0, it.rays.toIntArray(), R.color.planet1),
                PointF(measuredWidth.toFloat() / 2f, measuredHeight / 2f),
                sizes,
                false,
                false,
                -1L,
                null,
                true
            )

            return@map it to figureView
        }
    }
}
