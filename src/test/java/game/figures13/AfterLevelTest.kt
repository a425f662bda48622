/*
 * Plays through what follows a solved level. Before GameHost starts the game, Firebase's database
 * is seeded with variants, and the score and last level are set in SharedPrefManager.
 * congratsExitThenClose solves both variants of L2, leaving first with exit to replay the level
 * and then with close to reach L3. It checks the animated score, the variant progress and the
 * points text. lastLevelReplays solves the final level, L18, and checks that the game restarts on
 * it instead of moving on.
 */
package game.figures13

import android.view.View
import androidx.databinding.Observable
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import game.figures13.GameHost.activity
import game.figures13.GameHost.cells
import game.figures13.GameHost.drag
import game.figures13.GameHost.figureButtons
import game.figures13.GameHost.figures
import game.figures13.GameHost.game
import game.figures13.GameHost.pass
import game.figures13.GameHost.popup
import game.figures13.GameHost.tap
import game.figures13.GameHost.tapMenu
import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.databinding.PopupCongratsBinding
import game.figures13.game.popups.CongratsPopup
import game.figures13.interactor.Interactor
import game.figures13.interactor.VariantRemote
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 4: what follows a solved level. */
class AfterLevelTest : GameTest() {

    /**
     * The popup's view is bound afresh on each call, so every read sees the popup shown at that
     * moment; the call fails when no CongratsPopup is on screen.
     */
    private fun congrats(): PopupCongratsBinding = PopupCongratsBinding.bind((popup as CongratsPopup).requireView())

    @Test
    fun congratsExitThenClose() {
        // two variants of L2 known on the server, and the 10 points L2 needs before L3's 20
        val levels = Firebase.database("https://realtime-db.example/").getReference(Interactor.ref)
        listOf("a", "b").forEach { levels.child("1").child(it).setValue(VariantRemote()) }
        SharedPrefManager.score = 10
        SharedPrefManager.lastLevel = "L2"
        GameHost.start()
        pass(5000)
        val shown = mutableListOf<String>()
        val score = activity.binding.vm!!.score
        // Every change of the score string is recorded, so the test can see the count pass through
        // values between 10 and 20 instead of jumping: the 10 at the start plus the level's 10
        // points ends at 20.
        score.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) { shown += score.get()!! }
        })

        tapMenu(Figures.F_111111)
        tapMenu(Figures.F_111100)
        pass(2500)
        assertTrue(shown.any { it.toInt() in 11..19 })
        assertEquals("20", shown.last())
        assertEquals("1 of 2", congrats().congratsProgress.text.toString())
        assertEquals("+ 10 points", congrats().points.text.toString())
        assertEquals(View.VISIBLE, congrats().pointsLayout.visibility)

        // exit: the board is set up again on the same level
        tap(congrats().exit)
        pass(500)
        assertNull(popup)
        assertEquals(Levels.L2, game.levelView.level)
        // After exit, the fresh board offers its 13 figures in the menu and has none placed.
        assertEquals(13, game.items.size)
        assertTrue(figures.isEmpty())

        // the other variant: the 4-ray figure below, turned three times, the full one on top
        tapMenu(Figures.F_111100)
        repeat(3) { tap(figureButtons[1]); pass(300) }
        tapMenu(Figures.F_111111)
        pass(2500)
        assertEquals("2 of 2", congrats().congratsProgress.text.toString())
        // close: 30 points reach L3
        tap(congrats().close)
        pass(1500)
        assertNull(popup)
        assertEquals(Levels.L3, game.levelView.level)
        assertEquals("#2", activity.binding.levelText.text.toString())
    }

    @Test
    fun lastLevelReplays() {
        SharedPrefManager.lastLevel = "L18"
        GameHost.start()
        pass(5000)
        assertEquals(View.INVISIBLE, activity.binding.next.visibility)
        assertEquals(View.VISIBLE, activity.binding.prev.visibility)
        val first = game
        val targets = cells
        // a solution: for each figure in menu order its cell (LevelView order: columns left to
        // right, each top down), then its Left and Right turns and Flip
        val plan = listOf("12", "9", "0L", "8LL", "4R", "5R", "7", "10", "1", "3F", "11", "2", "6R")
        // zip pairs each Figures value with its plan entry in declaration order. For 8LL, the
        // digits pick cell 8 and each L taps figureButtons[0]; R taps index 1 and F taps index 2.
        Figures.values().zip(plan).forEach { (figure, step) ->
            tapMenu(figure)
            val cell = targets[step.filter { it.isDigit() }.toInt()].centerPoint
            drag(figures.last(), cell.x, cell.y)
            step.filter { it.isLetter() }.forEach {
                tap(figureButtons["LRF".indexOf(it)])
                pass(400)
            }
        }
        pass(3000)
        // After the solve, the score reads 40, no popup is left, and a new GameFragment shows L18
        // again, so the last level is replayed.
        assertEquals(40, SharedPrefManager.score)
        assertNull(popup)
        assertNotSame(first, game)
        assertEquals(Levels.L18, game.levelView.level)
        assertEquals("#17", activity.binding.levelText.text.toString())
    }
}
