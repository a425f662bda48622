package game.figures13

import game.figures13.GameHost.figureButtons
import game.figures13.GameHost.figures
import game.figures13.GameHost.game
import game.figures13.GameHost.pass
import game.figures13.GameHost.popup
import game.figures13.GameHost.tap
import game.figures13.GameHost.tapMenu
import game.figures13.buisness.Figures
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** When a board counts as solved: every cell full, no clash, the level's ray count (L2: 10). */
class BoardRulesTest : GameTest() {

    private fun assertNotSolved() {
        pass(1500)
        // The two figures stay on the field when the board is not solved.
        assertEquals(2, figures.size)
        // The level view stays at half alpha while the board is unsolved.
        assertEquals(0.5f, game.levelView.alpha)
        assertEquals(0, SharedPrefManager.score)
        assertNull(popup)
    }

    @Test
    fun fullBoardNeedsNoClashAndTheRayCount() {
        SharedPrefManager.lastLevel = "L2"
        GameHost.start()
        pass(5000)
        tapMenu(Figures.F_111111)
        // one ray on top, none facing the full figure below: no clash, but 7 rays
        tapMenu(Figures.F_100000)
        assertNotSolved()
        // four rays on top, one facing down onto a ray below: 10 rays, but a clash
        tap(figureButtons[3])
        pass(600)
        tapMenu(Figures.F_011110)
        assertNotSolved()
        // four rays none of them facing down: solved
        tap(figureButtons[3])
        pass(600)
        tapMenu(Figures.F_111100)
        pass(2500)
        // Solving L2 adds exactly its 10 points to a score of 0.
        assertEquals(10, SharedPrefManager.score)
    }
}
