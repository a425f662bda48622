/*
 * Tests the rules on boards and figures placed in a bare Robolectric activity, with sizes from a
 * SizeManager built on 100f. The clash test compares the ray ends two cells actually share on
 * screen with the pairs getRayCheckerList gives. The turn test checks rotate and flip on plain
 * slot arrays and on where a FigureView's ray views end up. The hash test saves one board in two
 * point orders and expects a single stored variant.
 */
package game.figures13

import android.app.Activity
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import game.figures13.buisness.FigureView
import game.figures13.buisness.Figures
import game.figures13.buisness.LevelPoint
import game.figures13.buisness.LevelView
import game.figures13.buisness.Levels
import game.figures13.buisness.getRayCheckerList
import game.figures13.helpers.SizeManager
import game.figures13.interactor.Interactor
import game.figures13.utils.extentions.flip
import game.figures13.utils.extentions.rotateLeft
import game.figures13.utils.extentions.rotateRight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import kotlin.math.hypot

/** The rules the play rests on: clashes between neighbours, turning and flipping, variant hashes. */
class RulesTest : GameTest() {

    /**
     * Lazy, so the activity is built in the test body, after the base class's fresh install has
     * run.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val sizes = SizeManager.getInstance(100f)

    @Test
    fun clashPairsAreTheRayEndsNeighboursShare() {
        // columns of 2, 3 and 2 cells: even and odd columns, and a middle cell with six neighbours
        val level = Levels.L10
        val board = LevelView(activity, level, sizes, Size(480, 800))
        activity.setContentView(board)
        GameHost.idle()
        // cells[a] is paired with ends[a] by index, so the board's children must come in this
        // column-then-row order.
        val cells = level.level.field.flatMapIndexed { x, column -> column.indices.map { y -> Point(x, y) } }
        val ends = (0 until board.childCount).map { (board.getChildAt(it) as FigureView).centerPoint }
            .map { sizes.getRaysPoints(it.x, it.y) }
        // For each ordered pair of distinct cells, shared holds the slot pairs whose ends lie
        // under 0.5 apart. Listed holds the checker's pairs for the offset that leads from a to b.
        // Cells that are not neighbours must give two empty sets.
        for (a in cells.indices) for (b in cells.indices) if (a != b) {
            val shared = (0..5).flatMap { i ->
                (0..5).filter { j -> hypot(ends[a][i].x - ends[b][j].x, ends[a][i].y - ends[b][j].y) < 0.5f }.map { j -> i to j }
            }.toSet()
            val listed = getRayCheckerList(cells[a].x)
                .filter { cells[a].x + it.delta.x == cells[b].x && cells[a].y + it.delta.y == cells[b].y }
                .flatMap { it.indexes }.toSet()
            assertEquals("${cells[a]} next to ${cells[b]}", shared, listed)
        }
    }

    @Test
    fun turnsAndFlipsKeepRaysInTheSlotsTheyReach() {
        val slots = arrayOf(0, 1, 2, 3, 4, 5)
        assertEquals(listOf(5, 0, 1, 2, 3, 4), slots.rotateRight())
        assertEquals(listOf(1, 2, 3, 4, 5, 0), slots.rotateLeft())
        // flip sends slot i to (3 - i) mod 6, swapping 0 with 3, 1 with 2 and 4 with 5.
        assertEquals(listOf(3, 2, 1, 0, 5, 4), slots.flip().toList())

        val figure = FigureView(activity, Figures.F_110010.figure, PointF(200f, 200f), sizes)
        activity.setContentView(figure)
        val reach = sizes.getRaysPoints(200f, 200f)
        fun after(action: () -> Unit): List<Int> {
            action()
            GameHost.pass(400)
            // each ray view sits where its slot's ray ends on screen
            return (0..5).filter { figure.hasRayByIndex(it) }.onEach { i ->
                val ray = figure.rays[i]!!
                // A ray view's x and y are its top-left corner, so radiusSmall is added to reach
                // its centre. The 1f tolerance allows for rounding.
                assertEquals("slot $i", reach[i].x, ray.x + sizes.radiusSmall, 1f)
                assertEquals("slot $i", reach[i].y, ray.y + sizes.radiusSmall, 1f)
            }
        }
        assertEquals(listOf(0, 1, 3), after {})
        // A clockwise turn moves F_110010's slots 0, 1, 3 to 1, 2, 4. The opposite turn restores
        // them, and flipping 0, 1, 3 gives 3, 2, 0.
        assertEquals(listOf(1, 2, 4), after { figure.rotateCW() })
        assertEquals(listOf(0, 1, 3), after { figure.rotateCCW() })
        assertEquals(listOf(0, 2, 3), after { figure.flip() })
    }

    @Test
    fun variantHashIgnoresPointOrder() {
        fun point(x: Int, y: Int, f: Figures) = LevelPoint(x, y, PointF(), FigureView(activity, f.figure, PointF(), sizes))
        val board = listOf(point(0, 0, Figures.F_111111), point(1, 0, Figures.F_101010),
            point(0, 1, Figures.F_100100), point(1, 1, Figures.F_110010))
        val order1 = listOf(board[3], board[0], board[1], board[2])
        val order2 = listOf(board[2], board[1], board[0], board[3])
        val level = Levels.L18.level.id.toString()
        fun opened(points: List<LevelPoint>): Boolean {
            var result: Boolean? = null
            Interactor.isOpenedByLevel(level, points) { result = it }
            GameHost.idle()
            return result!!
        }
        // Nothing is saved for L18 on a fresh install, so the first order is not yet opened.
        assertFalse(opened(order1))
        Interactor.saveLevel(level, order1)
        GameHost.idle()
        assertTrue("the same board in another order is already opened", opened(order2))
        // Saving the second order as well must add no second record, either locally or in the
        // total.
        Interactor.saveLevel(level, order2)
        GameHost.idle()
        var local = 0
        var remote = 0
        Interactor.getMyTotalByLevel(level) { local = it.size }
        Interactor.getTotalByLevel(level) { remote = it.size }
        GameHost.idle()
        assertEquals("one variant, saved once", 1 to 1, local to remote)
    }
}
