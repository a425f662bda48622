/*
 * Drives the hint button through each of its outcomes. With no network it opens a ConnectionPopup.
 * When every stored variant is already found it shows the not_hint snackbar and spends nothing.
 * Otherwise it lays a variant and spends one hint, and once hints run out it opens the shop. The
 * second test keeps one activity throughout, so each stage depends on the board and hint count
 * left by the stage before. Ticking the rules checkbox once is what lets the later plain taps
 * spend hints without the rules popup.
 */
package game.figures13

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.nitrico.lastadapter.Holder
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import game.figures13.GameHost.button
import game.figures13.GameHost.pass
import game.figures13.GameHost.popup
import game.figures13.GameHost.tapMenu
import game.figures13.billing.BillingActivity
import game.figures13.buisness.FigureView
import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.databinding.ItemFigureBinding
import game.figures13.game.popups.BuyHintsPopup
import game.figures13.game.popups.ConnectionPopup
import game.figures13.game.popups.HintsRulesPopup
import game.figures13.interactor.VariantRemote
import game.figures13.interactor.VariantRemotePoint
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HintsTest : GameTest() {

    @Test
    fun withoutNetworkTheHintAsksForAConnection() {
        val activity = GameHost.start(network = false).get()
        pass(4500)
        button(activity, R.string.binding_game_hint).performClick()
        GameHost.idle()
        assertTrue(popup is ConnectionPopup)
    }

    @Test
    fun aHintLaysAVariantNotFoundYetThenAsksToBuy() {
        SharedPrefManager.lastLevel = Levels.L2.name
        val activity = GameHost.start().get()
        pass(4500)
        val game = GameHost.game
        val hint = button(activity, R.string.binding_game_hint)
        // Opens the rules popup, ticks its checkbox when asked so the rules stop showing, then
        // confirms. The 1000 passed lets the hint's result reach the board before the asserts run.
        fun useHint(check: Boolean) {
            hint.performClick()
            GameHost.idle()
            val rules = popup as HintsRulesPopup
            if (check) rules.requireView().findViewById<View>(R.id.checkBox).performClick()
            rules.requireView().findViewById<View>(R.id.button).performClick()
            pass(1000)
        }

        // Solved here, so the only stored variant is found: no hint to give, none spent.
        tapMenu(Figures.F_111111)
        tapMenu(Figures.F_111100)
        pass(2000)
        GameHost.back(activity)
        useHint(check = false)
        val snack = ArrayList<View>()
        activity.window.decorView.findViewsWithText(snack, activity.getString(R.string.not_hint), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, snack.size)
        // A fresh install starts with 5 hints: one spent below leaves 4, and four more leave 0.
        assertEquals(5, SharedPrefManager.hints)

        // Another player's variant: F_111111 on top, F_111100 below turned to slots 0, 3, 4, 5.
        Firebase.database("https://realtime-db.example/").getReference("levels").child("1").child("1001111111013100111")
            .setValue(VariantRemote(listOf(VariantRemotePoint(0, 0, 1, listOf(1, 1, 1, 1, 1, 1)), VariantRemotePoint(0, 1, 3, listOf(1, 0, 0, 1, 1, 1)))))
        tapMenu(Figures.F_111111) // on the board when the hint comes
        useHint(check = true)
        // The count is read from the view model's observable, so this also checks that the screen
        // follows the prefs.
        assertEquals("4", activity.binding.vm!!.hints.get())
        val field = game.requireView().findViewById<android.view.ViewGroup>(R.id.field)
        // Sorting by centre y puts the top cell first. Ids 1 and 3 are the third values of the
        // stored top and bottom points.
        val laid = (0 until field.childCount).map { field.getChildAt(it) }.filterIsInstance<FigureView>().sortedBy { it.centerPoint.y }
        assertEquals(listOf(1, 3), laid.map { it.figure.id })
        val recycler = game.requireView().findViewById<RecyclerView>(R.id.recycler)
        val shown = (0 until recycler.childCount).map { ((recycler.getChildViewHolder(recycler.getChildAt(it)) as Holder<*>).binding as ItemFigureBinding).vm!!.figure.id }
        // Laid figures leave the menu: neither the adapter's items nor the rows bound on screen
        // may still offer ids 1 or 3.
        assertTrue(game.items.none { it.figure.id in listOf(1, 3) } && shown.none { it in listOf(1, 3) })

        // The checked box is kept: the rules no longer show; the last hints go, then the shop.
        repeat(4) { hint.performClick(); pass(1000) }
        assertEquals(0, SharedPrefManager.hints)
        hint.performClick()
        GameHost.idle()
        assertTrue(popup is BuyHintsPopup)
        popup!!.requireView().findViewById<View>(R.id.buttonBuy).performClick()
        GameHost.idle()
        // The shop's buy button starts BillingActivity for a result, and the product id is read
        // back from that intent.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BillingActivity::class.java.name, intent.component!!.className)
        assertEquals("game.figures13.game.hints", BillingActivity.getId(intent))
    }
}
