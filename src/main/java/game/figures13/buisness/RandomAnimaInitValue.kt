/*
 * Holds integer start and end coordinates and a float diagonal.
 */
package game.figures13.buisness

data class RandomAnimaInitValue(
    val startX: Int,
    val startY: Int,
    val endX: Int,
    val endY: Int,
    val diagonal: Float,
)
