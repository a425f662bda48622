/*
 * Routing ShadowLog to System.out puts the app's log lines next to what is printed. One screenshot
 * is taken after pass(500) and another after a further pass(7000). The summary line reads the
 * level, score, hints and opened-of-total straight from the activity's binding and its view model.
 */
package game.figures13

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** Starts the game in Robolectric, saves what the screen shows and prints what a player reads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun start() {
        ShadowLog.stream = System.out
        val activity = GameHost.start().get()
        val screen = activity.window.decorView
        GameHost.pass(500)
        println("saved ${GameHost.screenshot(screen, "start_1_splash")}")
        GameHost.pass(7000)
        println("saved ${GameHost.screenshot(screen, "start_2_level")}")
        val binding = activity.binding
        val vm = binding.vm!!
        println("level: ${binding.levelText.text}  score: ${binding.score.text}  hints: ${binding.multiply.text}  opened: ${vm.opened.get()} / ${vm.total.get()}")
    }
}
