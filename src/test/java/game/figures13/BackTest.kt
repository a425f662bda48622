/*
 * Checks the back key. With a popup shown, back removes that popup; with none, it opens
 * TablePopup. In TablePopup, close leaves the activity running and exit finishes it.
 */
package game.figures13

import android.view.View
import game.figures13.GameHost.back
import game.figures13.GameHost.popup
import game.figures13.game.popups.table.TablePopup
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BackTest : GameTest() {

    @Test
    fun backClosesThePopupElseAsksToLeave() {
        val activity = GameHost.start().get()
        GameHost.pass(4500)
        GameHost.button(activity, R.string.binding_game_menu).performClick()
        GameHost.idle()
        assertTrue(popup != null)
        back(activity)
        assertNull(popup)

        back(activity)
        assertTrue(popup is TablePopup)
        popup!!.requireView().findViewById<View>(R.id.close).performClick()
        GameHost.idle()
        assertNull(popup)
        assertFalse(activity.isFinishing)

        back(activity)
        // No idle is needed after exit, because finish marks the activity as finishing at once.
        popup!!.requireView().findViewById<View>(R.id.exit).performClick()
        assertTrue(activity.isFinishing)
    }
}
