/*
 * Binds a field cell's indices to its screen point and figure.
 */
package game.figures13.buisness

import android.graphics.PointF

data class LevelPoint(
    val indexX: Int,
    val indexY: Int,
    val point: PointF,
    var figureView: FigureView? = null,
)
