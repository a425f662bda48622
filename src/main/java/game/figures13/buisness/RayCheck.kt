/*
 * Holds a point offset together with a list of integer index pairs.
 */
package game.figures13.buisness

import android.graphics.Point

data class RayCheck(val delta: Point,
                    val indexes: List<Pair<Int, Int>>)
