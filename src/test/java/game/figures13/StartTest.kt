/*
 * Starts the game through GameHost and checks the launch path. The splash fragment holds the
 * container first, with its progress view shown. A fresh start then lands on the tutorial fragment
 * with the tutorial label, score 0, multiplier 5, one fully visible menu figure and the first
 * hint. The test then stops the host, stores L5 as the last level and starts again, expecting the
 * plain game fragment on L5 with its own label.
 */
package game.figures13

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import game.figures13.buisness.Levels
import game.figures13.game.GameFragment
import game.figures13.game.GameTutorialFragment
import game.figures13.game.SplashFragment
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 1: the splash, then the saved level with its label and counters. */
class StartTest : GameTest() {

    @Test
    fun splashThenSavedLevel() {
        var activity = GameHost.start().get()
        // Checked early, before the longer 4500 pass below lets the splash hand over.
        GameHost.pass(300)
        val splash = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue("splash first", splash is SplashFragment)
        assertEquals(View.VISIBLE, splash!!.requireView().findViewById<View>(R.id.progress).visibility)

        GameHost.pass(4500)
        val tutorial = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue("fresh install opens the tutorial", tutorial is GameTutorialFragment)
        val b = activity.binding
        assertEquals(activity.getString(R.string.tutorial), b.levelText.text.toString())
        assertEquals("0", b.score.text.toString())
        assertEquals("5", b.multiply.text.toString())
        assertEquals("0" to "∞", b.vm!!.opened.get() to b.vm!!.total.get())
        val view = tutorial!!.requireView()
        val menu = view.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(1, menu.adapter!!.itemCount)
        val item = menu.getChildAt(0)
        val seen = Rect()
        // getGlobalVisibleRect is false for a view that is not on screen at all, and a visible
        // height short of the full height means the figure is clipped.
        assertTrue("the menu figure is shown whole", item.getGlobalVisibleRect(seen) && seen.height() == item.height)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tutorial).visibility)
        assertEquals(activity.getString(R.string.tutorial_1), view.findViewById<TextView>(R.id.tutorialText).text.toString())

        // a saved last level is opened instead, labelled by its ordinal
        GameHost.stop()
        SharedPrefManager.lastLevel = Levels.L5.name
        activity = GameHost.start().get()
        GameHost.pass(4500)
        val game = activity.supportFragmentManager.findFragmentById(R.id.container) as GameFragment
        // The cast alone does not rule out the tutorial fragment, so this check proves that the
        // plain game screen opened.
        assertTrue(game !is GameTutorialFragment)
        assertEquals(Levels.L5, GameFragment.getResult(game.arguments))
        assertEquals("#4", activity.binding.levelText.text.toString())
    }
}
