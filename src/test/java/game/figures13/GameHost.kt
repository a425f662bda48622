package game.figures13

import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import game.figures13.game.GameActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import java.io.File
import java.time.Duration

/**
 * The host's part under Robolectric: starts the game as a device would (the activity, the service
 * the app started, the network report), lets time pass and takes screenshots.
 */
object GameHost {

    fun start(network: Boolean = true): ActivityController<GameActivity> {
        val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        runStartedServices()
        if (network) reportNetwork()
        return controller
    }

    @Suppress("UNCHECKED_CAST")
    fun runStartedServices() {
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val cls = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        }
    }

    /** A device with a network tells the registered callbacks that it is available. */
    fun reportNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Real time for the Rx timers, looper time for the animations. */
    fun pass(ms: Long) {
        var left = ms
        while (left > 0) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
        }
    }

    fun screenshot(view: View, name: String): File {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot.dir", "target"), "$name.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
