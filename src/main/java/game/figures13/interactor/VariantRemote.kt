/*
 * Plain data form of a variant: a list of points, empty by default.
 */
package game.figures13.interactor

data class VariantRemote(
    val points: List<VariantRemotePoint> = emptyList()
)
