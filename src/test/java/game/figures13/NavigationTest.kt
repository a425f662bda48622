/*
 * Checks the prev and next arrows on L2 with 20 points but L2 unsolved. Next only opens a
 * LevelPopup, with the score line struck through as met and the solved line not, and prev returns
 * to the tutorial. It then sends a RotateCW tagged with L2's old session id and checks that the
 * figure left on L2's board does not turn.
 */
package game.figures13

import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import game.figures13.GameHost.activity
import game.figures13.GameHost.game
import game.figures13.GameHost.pass
import game.figures13.GameHost.popup
import game.figures13.GameHost.tap
import game.figures13.buisness.ButtonEvents
import game.figures13.buisness.Figures
import game.figures13.game.GameTutorialFragment
import game.figures13.game.popups.LevelPopup
import game.figures13.utils.ClickButtonsEvent
import game.figures13.utils.RxBus
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 5: next and previous. */
class NavigationTest : GameTest() {

    /**
     * True when the first character of the text view carries a StrikethroughSpan. Text that is not
     * Spanned counts as not struck.
     */
    private fun struck(id: Int) = (popup!!.requireView().findViewById<TextView>(id).text as? Spanned)
        ?.getSpans(0, 1, StrikethroughSpan::class.java)?.isNotEmpty() == true

    @Test
    fun nextIsLockedPrevGoesBack() {
        // L3 needs 20 points, which the player has, but L2 is not solved yet
        SharedPrefManager.score = 20
        SharedPrefManager.lastLevel = "L2"
        GameHost.start()
        pass(5000)
        assertEquals(View.VISIBLE, activity.binding.prev.visibility)
        assertEquals(View.VISIBLE, activity.binding.next.visibility)

        tap(activity.binding.next)
        assertTrue(popup is LevelPopup)
        assertTrue(!struck(R.id.levelWasCompleted))
        assertTrue(struck(R.id.levelScoreCollected))
        tap(popup!!.requireView().findViewById(R.id.close))
        assertNull(popup)
        // Closing the popup leaves the player on L2, which is shown as #1.
        assertEquals("#1", activity.binding.levelText.text.toString())

        // a figure selected on L2; once L2 is left, its board no longer answers that session's buttons
        GameHost.tapMenu(Figures.F_111110)
        // L2's session id and the selected figure's present ray slots are captured before leaving,
        // so they can be compared once L2 is gone.
        val left = game.levelView.sessionId
        val five = GameHost.figures.single()
        val rays = five.rays.indices.filter { five.hasRayByIndex(it) }
        tap(activity.binding.prev)
        pass(1500)
        assertTrue(game is GameTutorialFragment)
        assertEquals("Tutorial", activity.binding.levelText.text.toString())
        assertEquals(View.INVISIBLE, activity.binding.prev.visibility)
        assertEquals(View.VISIBLE, activity.binding.next.visibility)
        pass(2000) // L2's screen is removed from under the tutorial
        RxBus.send(ClickButtonsEvent(ButtonEvents.RotateCW, left))
        pass(400)
        // The slots are unchanged, so the event sent with the stale session turned nothing.
        assertEquals(rays, five.rays.indices.filter { five.hasRayByIndex(it) })
    }
}
