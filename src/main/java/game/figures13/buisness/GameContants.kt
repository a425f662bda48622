/*
 * Keeps shared game lookups: hint drawables for levels 1 to 5, per-column neighbour checks, an
 * all-ones ray builder and a level score read from remote config.
 */
package game.figures13.buisness

import android.graphics.Point

import game.figures13.R
import game.figures13.helpers.RemoteConfigHelper

val levelHintRes = mapOf (
        1 to R.drawable.examples01,
        2 to R.drawable.examples02,
        3 to R.drawable.examples03,
        4 to R.drawable.examples04,
        5 to R.drawable.examples05)

/**
 * Builds six checks, each an offset Point plus two index pairs; the vertical part of the four side
 * offsets shifts with column parity, e.g. indexX 4 gives dy 1 and left offsets (-1,0) and (-1,1),
 * while indexX 3 gives dy 0 and (-1,-1) and (-1,0).
 */
fun getRayCheckerList (indexX : Int) : List<RayCheck> {
    val r = ArrayList<RayCheck> ()
    val dx = indexX % 2
    val dy = if (dx == 0) 1 else 0
    r.add(RayCheck(Point(0, -1), listOf(1 to 5, 2 to 4)))
    r.add(RayCheck(Point(0, 1), listOf(5 to 1, 4 to 2)))
    r.add(RayCheck(Point(-1, -1 + dy), listOf(0 to 4, 1 to 3)))
    r.add(RayCheck(Point(1, -1 + dy), listOf(2 to 0, 3 to 5)))
    r.add(RayCheck(Point(-1, 0 + dy), listOf(0 to 2, 5 to 3)))
    r.add(RayCheck(Point(1, 0 + dy), listOf(3 to 1, 4 to 0)))

    return r
}

fun row (size : Int) : IntArray = IntArray(size) { 1 }

/**
 * Looks the score up by the wrapped level's id.
 */
fun Levels.getScore () : Int {
    return RemoteConfigHelper.getLevelScore(level.id)
}
