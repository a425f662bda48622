package game.figures13

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import game.figures13.GameHost.cells
import game.figures13.GameHost.drag
import game.figures13.GameHost.figureButtons
import game.figures13.GameHost.figures
import game.figures13.GameHost.game
import game.figures13.GameHost.pass
import game.figures13.GameHost.tap
import game.figures13.GameHost.tapMenu
import game.figures13.buisness.Figures
import game.figures13.game.popups.LevelPopup
import game.figures13.interactor.Interactor
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 3: playing L2 (one column of two cells, 10 rays). */
class PlayTest : GameTest() {

    @Test
    fun playL2() {
        SharedPrefManager.lastLevel = "L2"
        GameHost.start()
        pass(5000)
        val buttons = figureButtons
        // The figure buttons are dimmed and unclickable while no figure is selected.
        val dimmed = { buttons.all { it.alpha < 1f && !it.isClickable } }
        assertTrue(dimmed())
        // Cells sorted by y, so the first is the top one.
        val (top, bottom) = cells.sortedBy { it.centerPoint.y }

        // the menu is under the board: a tapped figure lands on the bottom cell, then on the top one
        tapMenu(Figures.F_111111)
        val six = figures.single()
        assertEquals(bottom.centerPoint, six.centerPoint)
        assertTrue(buttons.all { it.alpha == 1f && it.isClickable })
        tapMenu(Figures.F_111110)
        val five = figures.single { it != six }
        assertEquals(top.centerPoint, five.centerPoint)
        // its down-right ray meets the up-right ray below: painted as an error
        val ray = five.rays[4]!!.findViewById<ImageView>(R.id.image).drawable as GradientDrawable
        // Only RGB is compared. Alpha is masked off with 0xFFFFFF.
        assertEquals(App.coreAppContext.getColor(R.color.ray_error) and 0xFFFFFF, ray.color!!.defaultColor and 0xFFFFFF)

        // dragged out of the field it goes back to the menu; nothing is selected now
        drag(five, 5f, 5f)
        assertEquals(listOf(six), figures)
        assertTrue(game.items.any { it.figure == Figures.F_111110.figure })
        assertTrue(dimmed())
        val rays = six.rays.toList()
        buttons.forEach { tap(it) }
        pass(600)
        // With nothing selected, pressing every button leaves the placed figure's rays as they
        // were.
        assertEquals(rays, six.rays.toList())
        assertEquals(listOf(six), figures)

        // the right figure on top solves it: the board blows away, saved here and on the server, 10 points
        tapMenu(Figures.F_111100)
        // Alpha is 0 right after solving. The 2500 ms lets the blow-away and both saves finish.
        assertEquals(0f, game.levelView.alpha)
        pass(2500)
        assertEquals(10, SharedPrefManager.score)
        assertEquals("10", GameHost.activity.binding.score.text.toString())
        var local = 0
        var remote = 0
        // L2 is stored under level id "1", locally and remotely.
        Interactor.getMyTotalByLevel("1") { local = it.size }
        Interactor.getTotalByLevel("1") { remote = it.size }
        GameHost.idle()
        assertEquals(1, local)
        assertEquals(1, remote)
        // 20 points open L3: the popup tells so and the board is set up again
        assertTrue(GameHost.popup is LevelPopup)
        // The menu holds all 13 figures again.
        assertEquals(13, game.items.size)
        assertTrue(figures.isEmpty())

        // the same variant again scores nothing
        tap(GameHost.popup!!.requireView().findViewById(R.id.close))
        tapMenu(Figures.F_111111)
        tapMenu(Figures.F_111100)
        pass(2500)
        // Score stays at 10 and the local count at 1, so a repeated variant is neither scored nor
        // saved twice.
        assertEquals(10, SharedPrefManager.score)
        Interactor.getMyTotalByLevel("1") { local = it.size }
        GameHost.idle()
        assertEquals(1, local)
    }
}
