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
        assertTrue(popup(activity) != null)
        back(activity)
        assertNull(popup(activity))

        back(activity)
        assertTrue(popup(activity) is TablePopup)
        popup(activity)!!.requireView().findViewById<View>(R.id.close).performClick()
        GameHost.idle()
        assertNull(popup(activity))
        assertFalse(activity.isFinishing)

        back(activity)
        popup(activity)!!.requireView().findViewById<View>(R.id.exit).performClick()
        assertTrue(activity.isFinishing)
    }
}
