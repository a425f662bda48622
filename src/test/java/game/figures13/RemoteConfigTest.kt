/*
 * Checks that the L3 threshold and the video reward both come from the remote config defaults.
 * Solving L2 gives 10, and the LevelPopup names 20 as required. One rewarded video then brings the
 * score to exactly 20, after which next opens L3, shown as #2.
 */
package game.figures13

import android.widget.TextView
import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.game.GameFragment
import game.figures13.game.popups.LevelPopup
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteConfigTest : GameTest() {

    /** level_2_req_score_1 and ads_reward_score_1 in res/xml/remote_config_defaults.xml */
    private val requiredForL3 = 20
    private val reward = 10

    @Test
    fun nextLevelOpensAtTheRequiredScoreFromTheDefaults() {
        SharedPrefManager.lastLevel = Levels.L2.name
        val game = GameHost.start().get()
        GameHost.pass(4500)
        GameHost.tapFigures(Figures.F_111111, Figures.F_111100) // solves L2: 10 points
        GameHost.pass(2000)
        assertEquals(10, SharedPrefManager.score)
        val popup = GameHost.popup as LevelPopup
        val text = popup.requireView().findViewById<TextView>(R.id.levelScoreCollected).text.toString()
        assertTrue(text, text.contains("$requiredForL3"))

        GameHost.tapInPopup(game, R.id.playVideo)
        GameHost.pass(1200)
        // 10 from the solve plus one video reward of 10 meets the 20 exactly.
        assertEquals(requiredForL3, SharedPrefManager.score)
        game.binding.next.performClick()
        GameHost.pass(1500)
        assertEquals(Levels.L3, GameFragment.getResult(GameHost.game.arguments))
        assertEquals("#2", game.binding.levelText.text.toString())
    }
}
