package game.figures13

import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.game.GameFragment
import game.figures13.game.popups.CongratsPopup
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class ReviewTest : GameTest() {

    /** Play's review library logs each request; with no Play Store here it then fails the request. */
    private fun reviewRequests() = ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("requestInAppReview") }

    @Test
    fun reviewIsAskedOnceAfterALevelAbove10() {
        SharedPrefManager.lastLevel = Levels.L11.name
        SharedPrefManager.score = 200 // enough for L12 (183)
        val game = GameHost.start().get()
        GameHost.pass(4500)
        // L11 is one column of four cells: 5 + 4 + 3 + 6 rays, none meeting head-on
        GameHost.tapFigures(Figures.F_111111, Figures.F_110010, Figures.F_011110, Figures.F_111110)
        GameHost.pass(2000)
        // 200 + 18 = 218: the gain equals the rays laid, 5 + 4 + 3 + 6.
        assertEquals(218, SharedPrefManager.score)
        assertTrue(GameHost.popup is CongratsPopup)
        GameHost.tapInPopup(game, R.id.exit)
        GameHost.pass(3500)
        // Staying on L11 after the congrats popup asks for no review.
        assertEquals(0, reviewRequests())

        // next, back and next again at once: the last new level replaces two old ones, one review each time
        game.binding.next.performClick()
        GameHost.idle()
        game.binding.prev.performClick()
        GameHost.idle()
        game.binding.next.performClick()
        GameHost.pass(3500)
        assertEquals(Levels.L12, GameFragment.getResult(GameHost.game.arguments))
        // Each logged request counts once, so two mean two asks, one per arrival at L12.
        assertEquals(2, reviewRequests())
    }
}
