package game.figures13

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Each test starts on a fresh install and ends its game. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class GameTest {

    /**
     * Clears stored progress, so no test inherits score, level or hints from another.
     */
    @Before
    fun freshInstall() = GameHost.freshInstall()

    @After
    fun stop() = GameHost.stop()
}
