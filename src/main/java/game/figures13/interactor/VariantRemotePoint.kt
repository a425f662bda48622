/*
 * Plain mirror of VariantLocalPoint fields, with zero or empty defaults throughout.
 */
package game.figures13.interactor

data class VariantRemotePoint(
    val indexX: Int = 0,
    val indexY: Int = 0,
    val figureId: Int = 0,
    val rays: List<Int> = emptyList()
)
