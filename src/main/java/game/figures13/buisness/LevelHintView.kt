/*
 * Lays out a hexagon-like grid of points for a level once the view is attached, storing one
 * LevelPoint per field cell. Columns step right by 1.5 radius and alternate between two vertical
 * offsets.
 */
package game.figures13.buisness

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.Size
import android.widget.FrameLayout
import game.figures13.R
import game.figures13.helpers.SizeManager
import game.figures13.utils.extentions.getPx

@SuppressLint("ViewConstructor")
class LevelHintView(
    context: Context,
    val level: Levels,
    val sizes: SizeManager,
    val size: Size
) : FrameLayout(context) {
    companion object {
        val initAlpha = 0.5f
    }

    private val pointsList: MutableList<LevelPoint> = mutableListOf()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
    }

    private fun initView() {
        // The length of the longest column; an empty field gives 0.
        val maxY = level.level.field.fold(0) { acc, elem ->
            Integer.max(elem.size, acc)
        }

        val paddingBottom = R.dimen.game_view_padding_bottom.getPx()

        // Lifts the grid by the tallest column's half-height so it sits around the centre of the
        // space above the bottom padding.
        val baseY = (size.height - paddingBottom) / 2 - maxY * sizes.dy - sizes.radiusSmall / 2
        // A single column gets no offset; with more than one, the first column starts one dy
        // lower.
        var offsetY = if (level.level.field.size > 1) sizes.dy else 0f
        var startY = baseY + offsetY + sizes.radius

        // Centres the columns horizontally: with width 1000, radius 40 and 3 columns, startX is
        // (1000 - 2 * 60) / 2 = 440, giving 440, 500 and 560, symmetric about 500.
        var startX =
            (size.width - (level.level.field.size - 1) * sizes.radius * 1.5f) / 2f

        level.level.field.forEachIndexed { indexX, column ->
            column.forEachIndexed { indexY, _ ->
                pointsList.add(LevelPoint(indexX, indexY, PointF(startX, startY)))
                // Cells in one column are 2 * dy apart.
                startY += sizes.dy * 2
            }
            // Neighbouring columns alternate their vertical offset
            offsetY = if (offsetY != 0f) 0f else sizes.dy
            startY = baseY + offsetY + sizes.radius
            startX += sizes.radius * 1.5f
        }
    }

    private fun putFigure(figureView: FigureView, point: PointF) {
    }
}
