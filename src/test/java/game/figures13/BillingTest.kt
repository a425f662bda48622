/*
 * Drives BillingActivity under Robolectric, with products marked as owned through
 * BillingClient.setOwnedForTest, and checks what each purchase leaves in SharedPrefManager and in
 * the game's view model. purchase builds and sets up the activity for an intent, then idles the
 * main looper so the billing answer arrives before the checks. The tests cover unowned products,
 * hints bought from the hints popup and returned as an activity result, ad-free bought directly,
 * and ad-free restored when the game starts.
 */
package game.figures13

import android.app.Activity
import android.content.Intent
import com.android.billingclient.api.BillingClient
import game.figures13.billing.BillingActivity
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BillingTest : GameTest() {

    private val hintsId = "game.figures13.game.hints"
    private val adsId = "game.figure13.ads.free"

    /** Runs the purchase screen for [intent] until it has answered. */
    private fun purchase(intent: Intent): BillingActivity =
        Robolectric.buildActivity(BillingActivity::class.java, intent).setup().get().also { GameHost.idle() }

    @Test
    fun unpaidOrWithoutProductNothingChanges() {
        val game = GameHost.start().get()
        // Neither product is owned here, so each purchase finishes without RESULT_OK, and the
        // stored 5 hints and the ads flag stay as they were. An intent built without a product id
        // also just finishes.
        for (id in listOf(hintsId, adsId)) {
            val billing = purchase(BillingActivity.getIntent(game, id))
            assertTrue(billing.isFinishing)
            assertNotEquals(Activity.RESULT_OK, shadowOf(billing).resultCode)
        }
        assertEquals(5, SharedPrefManager.hints)
        assertFalse(SharedPrefManager.isAdsFree)
        assertTrue(purchase(Intent(game, BillingActivity::class.java)).isFinishing)
    }

    @Test
    fun boughtHintsReachTheGame() {
        val game = GameHost.start().get()
        GameHost.pass(4500)
        BillingClient.setOwnedForTest(hintsId)
        GameHost.openMenu(game)
        GameHost.tapInPopup(game, R.id.hints)
        GameHost.tapInPopup(game, R.id.buttonBuy)
        val request = shadowOf(game).peekNextStartedActivityForResult().intent
        assertEquals(hintsId, BillingActivity.getId(request))

        val billing = purchase(request)
        assertTrue(billing.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(billing).resultCode)
        // The result is handed back to the game by hand, because Robolectric does not route a
        // started activity's result on its own. After that, the hints count reads 15 and ads are
        // off.
        shadowOf(game).receiveResult(request, shadowOf(billing).resultCode, shadowOf(billing).resultIntent)
        assertEquals("15", game.binding.vm!!.hints.get())
        assertTrue(game.binding.vm!!.isAdsFree.get())
        // the hints were used up: buying them again is unpaid
        assertNotEquals(Activity.RESULT_OK, shadowOf(purchase(request)).resultCode)
    }

    @Test
    fun boughtAdFree() {
        val game = GameHost.start().get()
        BillingClient.setOwnedForTest(adsId)
        val billing = purchase(BillingActivity.getIntent(game, adsId))
        assertEquals(Activity.RESULT_OK, shadowOf(billing).resultCode)
        assertTrue(SharedPrefManager.isAdsFree)
        assertEquals(5, SharedPrefManager.hints)
    }

    @Test
    fun ownedAdFreeIsRestoredAtStart() {
        BillingClient.setOwnedForTest(adsId)
        GameHost.start()
        assertTrue(SharedPrefManager.isAdsFree)
    }
}
