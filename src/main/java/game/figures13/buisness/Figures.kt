/*
 * Lists the fixed set of figures, each wrapping one Figure with its ids, a six-entry ray array of
 * ones and zeros, and a color resource.
 */
package game.figures13.buisness

import game.figures13.R

enum class Figures(val figure: Figure) {

    /**
     * row(6) yields six ones, so this figure has every ray set and a raysCount of 6.
     */
    F_111111 (Figure(1, 0, row(6), R.color.planet1)),
    F_111110 (Figure(2, 0, intArrayOf(1, 1, 1, 1, 1, 0), R.color.planet2)),
    F_111100 (Figure(3, 0, intArrayOf(1, 1, 1, 1, 0, 0), R.color.planet3)),
    F_111000 (Figure(4, 0, intArrayOf(1, 1, 1, 0, 0, 0), R.color.planet4)),
    F_110000 (Figure(5, 0, intArrayOf(1, 1, 0, 0, 0, 0), R.color.planet5)),
    F_100000 (Figure(6, 0, intArrayOf(1, 0, 0, 0, 0, 0), R.color.planet6)),
    /**
     * Has the same rays and id as F_100000; only secondId 1 and the color tell the two apart.
     */
    F_000001 (Figure(6, 1, intArrayOf(1, 0, 0, 0, 0, 0), R.color.planet7)),
    F_011110 (Figure(8, 0, intArrayOf(1, 1, 0, 1, 1, 0), R.color.planet8)),
    F_101010 (Figure(9, 0, intArrayOf(1, 0, 1, 0, 1, 0), R.color.planet9)),
    F_101110 (Figure(10, 0, intArrayOf(1, 0, 1, 1, 1, 0), R.color.planet10)),
    F_100100 (Figure(11, 0, intArrayOf(1, 0, 0, 1, 0, 0), R.color.planet11)),
    F_110010 (Figure(12, 0, intArrayOf(1, 1, 0, 1, 0, 0), R.color.planet12)),
    F_101000 (Figure(13, 0, intArrayOf(1, 0, 1, 0, 0, 0), R.color.planet13))
}
