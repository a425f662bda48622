/*
 * Checks, through Robolectric and GameHost, what a player who may be shown ads meets after solving
 * a level. The next level starts once the congratulations popup is closed, and the hint video in
 * the level popup adds a hint.
 */
package game.figures13

import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.game.GameFragment
import game.figures13.game.popups.CongratsPopup
import game.figures13.game.popups.LevelPopup
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.recyclerview.widget.RecyclerView

class AdsTest : GameTest() {

    @Test
    fun nextLevelStartsAtOnceAndRewardedVideoGivesAHint() {
        SharedPrefManager.lastLevel = Levels.L11.name // above ads_min_level (3)
        SharedPrefManager.score = 200
        val game = GameHost.start().get()
        GameHost.pass(4500)
        GameHost.tapFigures(Figures.F_111111, Figures.F_110010, Figures.F_011110, Figures.F_111110) // solves L11
        GameHost.pass(2000)
        assertFalse(SharedPrefManager.isAdsFree) // a player who may be shown ads
        assertTrue(GameHost.popup is CongratsPopup)
        GameHost.tapInPopup(game, R.id.close)
        GameHost.pass(1500)
        assertEquals(Levels.L12, GameFragment.getResult(GameHost.game.arguments))
        assertNull(GameHost.popup)
        val menu = GameHost.game.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The first figure of the new level must fit above the bottom padding of the recycler, so
        // a layout that leaves the figure menu too short fails here.
        assertTrue("the figures of the new level show", menu.height - menu.paddingBottom >= menu.getChildAt(0).height)

        game.binding.next.performClick() // L12 is not done yet
        GameHost.idle()
        assertTrue(GameHost.popup is LevelPopup)
        GameHost.tapInPopup(game, R.id.playVideoHint)
        GameHost.pass(100)
        // Six is one more than the 5 hints that GameHost.freshInstall stores; the count is checked
        // both in the view model's text and in the stored value.
        assertEquals("6", game.binding.vm!!.hints.get())
        assertEquals(6, SharedPrefManager.hints)
    }
}
