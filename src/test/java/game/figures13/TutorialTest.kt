/*
 * Walks the tutorial in order (select, rotate, flip, move, remove, then solve), acting through
 * GameHost taps, button clicks and a drag, and checking the board after each action. After every
 * action, assertStep compares the fragment's state, the shown step number and its hint string, the
 * picture shown only for steps 2, 3 and 5, and which of the four figure buttons are live. The run
 * ends when the three menu figures solve the tutorial and the container switches to the plain game
 * on L2.
 */
package game.figures13

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import game.figures13.buisness.FigureView
import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.game.GameActivity
import game.figures13.game.GameFragment
import game.figures13.game.GameTutorialFragment
import game.figures13.game.GameTutorialFragment.TutorialState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 2: the tutorial's steps, each with its hint and its buttons, then on to L2. */
class TutorialTest : GameTest() {

    private lateinit var activity: GameActivity
    private lateinit var tutorial: GameTutorialFragment

    /**
     * enabled lists button indices in one order shared by the view-model flags and
     * GameHost.figureButtons: 0 counter-clockwise, 1 clockwise, 2 flip, 3 delete. Every index not
     * listed must be off on all three counts: flag false, alpha 0.2 and not clickable. So
     * assertStep(Rotate, 2, 0, 1) expects only the two rotation buttons to be live.
     */
    private fun assertStep(state: TutorialState, step: Int, vararg enabled: Int) {
        val view = tutorial.requireView()
        assertEquals(state, tutorial.state)
        assertEquals("$step", view.findViewById<TextView>(R.id.tutorialStep).text.toString())
        // The resource name is built at run time, so each step needs a string named
        // tutorial_<step>; a missing one makes getIdentifier return 0 and getString throw.
        val hint = activity.resources.getIdentifier("tutorial_$step", "string", activity.packageName)
        assertEquals(activity.getString(hint), view.findViewById<TextView>(R.id.tutorialText).text.toString())
        // rotate, flip and remove show their picture
        assertEquals(step in listOf(2, 3, 5), view.findViewById<View>(R.id.tutorialImageLayout).visibility == View.VISIBLE)
        val vm = activity.binding.vm!!
        val flags = listOf(vm.buttonRotationsCCWEnable, vm.buttonRotationsCWEnable, vm.buttonFlipEnable, vm.buttonDeleteEnable)
        for (i in 0..3) {
            val on = i in enabled
            assertEquals("step $step button $i", on, flags[i].get())
            assertEquals("step $step button $i", if (on) 1f else 0.2f, GameHost.figureButtons[i].alpha)
            assertEquals("step $step button $i", on, GameHost.figureButtons[i].isClickable)
        }
    }

    private fun menu() = tutorial.requireView().findViewById<RecyclerView>(R.id.recycler)

    @Test
    fun stepsInOrderThenL2() {
        activity = GameHost.start().get()
        GameHost.pass(4500)
        tutorial = activity.supportFragmentManager.findFragmentById(R.id.container) as GameTutorialFragment
        assertStep(TutorialState.Select, 1)

        // select: the one menu figure goes onto the board
        GameHost.tapMenu(Figures.F_110010)
        assertEquals(0, menu().adapter!!.itemCount)
        val field = tutorial.levelView.parent as ViewGroup
        // Relies on the placed figure being the last child added to the board's parent view.
        val figure = field.getChildAt(field.childCount - 1) as FigureView
        assertStep(TutorialState.Rotate, 2, 0, 1)

        // rotate with the CW button
        GameHost.figureButtons[1].performClick()
        GameHost.pass(400)
        // The clockwise turn must leave rays at exactly indices 1, 2 and 4; the flip below then
        // turns 4 into 5.
        assertEquals(listOf(1, 2, 4), figure.rays.indices.filter { figure.hasRayByIndex(it) })
        assertStep(TutorialState.Flip, 3, 0, 1, 2)

        // flip with the flip button
        GameHost.figureButtons[2].performClick()
        GameHost.pass(500)
        assertEquals(listOf(1, 2, 5), figure.rays.indices.filter { figure.hasRayByIndex(it) })
        assertStep(TutorialState.Move, 4, 0, 1, 2, 3)
        // each step's hand loop replaces the last one instead of joining it
        val loop = GameTutorialFragment::class.java.getDeclaredField("animSet").apply { isAccessible = true }
        assertEquals(2, (loop.get(tutorial) as AnimatorSet).childAnimations.size)

        // move: drag it to the other cell
        val target = (0..1).map { (tutorial.levelView.getChildAt(it) as FigureView).centerPoint }
            .single { it != figure.centerPoint }
        GameHost.drag(figure, target.x, target.y)
        assertEquals(target, figure.centerPoint)
        assertStep(TutorialState.Remove, 5, 0, 1, 2, 3)

        // remove with the delete button: the figure goes back, two more join the menu
        GameHost.figureButtons[3].performClick()
        GameHost.pass(600)
        // A null parent means the figure was taken off the board.
        assertEquals(null, figure.parent)
        assertStep(TutorialState.End, 6, 0, 1, 2, 3)
        // Compares figure data in order: the removed figure comes back first, then the two new
        // ones.
        assertEquals(listOf(Figures.F_110010, Figures.F_111111, Figures.F_111100).map { it.figure }, tutorial.items.map { it.figure })

        // solve: six rays at the bottom, the unturned four-ray figure on top
        GameHost.tapMenu(Figures.F_111111)
        GameHost.tapMenu(Figures.F_111100)
        GameHost.pass(2500)
        val next = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(next is GameFragment && next !is GameTutorialFragment)
        assertEquals(Levels.L2, GameFragment.getResult(next!!.arguments))
        assertEquals("#1", activity.binding.levelText.text.toString())
        assertEquals("10", activity.binding.score.text.toString())
    }
}
