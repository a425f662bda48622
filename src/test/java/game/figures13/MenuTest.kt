/*
 * Checks the in-game menu popup item by item on L2, and that muting sound survives a restart. Each
 * action starts from a fresh openMenu, which also asserts that the popup is the menu. Items that
 * start an Intent are checked through Robolectric's record of started activities. The sound checks
 * read the plays recorded on the game's own SoundPool, reached by reflection.
 */
package game.figures13

import android.content.Intent
import android.media.SoundPool
import android.view.View
import android.view.ViewGroup
import game.figures13.billing.BillingActivity
import game.figures13.buisness.FigureView
import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.game.GameActivity
import game.figures13.game.popups.BuyHintsPopup
import game.figures13.game.popups.MenuPopup
import game.figures13.game.popups.VideoPopup
import game.figures13.helpers.SoundHelper
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MenuTest : GameTest() {

    /**
     * Setting lastLevel before start makes the game open on L2. The activity is returned only
     * after 4500 has passed, as the other L2 tests here wait before playing.
     */
    private fun startAtL2(): GameActivity {
        SharedPrefManager.lastLevel = Levels.L2.name
        return GameHost.start().get().also { GameHost.pass(4500) }
    }

    private fun openMenu(activity: GameActivity) {
        GameHost.openMenu(activity)
        assertTrue(GameHost.popup is MenuPopup)
    }

    /**
     * Counts the FigureView children of the game fragment's field, that is, the figures on the
     * board.
     */
    private fun placed(activity: GameActivity) =
        GameHost.game.requireView().findViewById<ViewGroup>(R.id.field).let { field ->
            (0 until field.childCount).count { field.getChildAt(it) is FigureView }
        }

    @Test
    fun menuItems() {
        val activity = startAtL2()
        GameHost.tapFigures(Figures.F_111111)
        assertEquals(1, placed(activity))
        openMenu(activity)
        GameHost.tapInPopup(activity, R.id.refresh)
        GameHost.pass(1000)
        assertEquals(0, placed(activity))

        openMenu(activity)
        GameHost.tapInPopup(activity, R.id.share)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=game.figures13", share.getStringExtra(Intent.EXTRA_TEXT))

        openMenu(activity)
        GameHost.tapInPopup(activity, R.id.video)
        assertTrue(GameHost.popup is VideoPopup)
        GameHost.tapInPopup(activity, R.id.playVideo)
        // A fresh install has score 0, so after 1200 passed the score reads exactly one reward,
        // 10.
        GameHost.pass(1200)
        assertEquals("10", activity.binding.score.text.toString()) // ads_reward_score_1

        openMenu(activity)
        GameHost.tapInPopup(activity, R.id.hints)
        assertTrue(GameHost.popup is BuyHintsPopup)
        GameHost.tapInPopup(activity, R.id.close)

        openMenu(activity)
        GameHost.tapInPopup(activity, R.id.removeAds)
        val billing = shadowOf(activity).nextStartedActivity
        assertEquals(BillingActivity::class.java.name, billing.component!!.className)
        assertEquals("game.figure13.ads.free", BillingActivity.getId(billing))

        openMenu(activity)
        GameHost.tapInPopup(activity, R.id.close)
        // Close dismisses the menu without opening anything else.
        assertNull(GameHost.popup)
    }

    @Test
    fun soundIsMutedAndKeptAcrossARestart() {
        // the game's own SoundPool, whose plays Robolectric records
        val pool = shadowOf(SoundHelper::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(null) as SoundPool)
        var activity = startAtL2()
        // Clearing the record right after start means only plays from the next tap are counted.
        pool.clearPlayed()
        GameHost.tapFigures(Figures.F_111111)
        assertTrue(pool.wasResourcePlayed(R.raw.put11))

        openMenu(activity)
        GameHost.tapInPopup(activity, R.id.sound)
        // Toggling sound closes the menu at once.
        assertNull(GameHost.popup)
        pool.clearPlayed()
        GameHost.tapFigures(Figures.F_111100) // solves L2: no put, no win sound
        assertFalse(pool.wasResourcePlayed(R.raw.put11))
        assertFalse(pool.wasResourcePlayed(R.raw.winn6))

        GameHost.stop()
        activity = startAtL2()
        openMenu(activity)
        val icon = GameHost.popup!!.requireView().findViewById<View>(R.id.soundImage)
        // After the restart the icon still shows 0.2 alpha, so the muted state was stored. Tapping
        // sound again unmutes it, and put11 plays once more.
        assertEquals(0.2f, icon.alpha)
        GameHost.tapInPopup(activity, R.id.sound)
        pool.clearPlayed()
        GameHost.tapFigures(Figures.F_111111)
        assertTrue(pool.wasResourcePlayed(R.raw.put11))
    }
}
