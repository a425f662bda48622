package game.figures13

import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import game.figures13.buisness.FigureView
import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.game.GameActivity
import game.figures13.game.GameFragment
import game.figures13.helpers.GameState
import game.figures13.helpers.SizeManager
import game.figures13.interactor.Interactor
import game.figures13.utils.SharedPrefManager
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

    private var running: ActivityController<GameActivity>? = null

    fun start(network: Boolean = true): ActivityController<GameActivity> {
        // setup drives the activity through create, start and resume until it is visible, as a
        // launch on a device would.
        val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        running = controller
        // Robolectric only records services that the app starts, so they are created and started
        // here.
        runStartedServices()
        // With network set to false no callback hears of a network, so the game starts as if
        // offline.
        if (network) reportNetwork()
        return controller
    }

    /** Ends the running game, so that nothing of it answers the bus in a later test. */
    fun stop() {
        // A game that a test has already destroyed is skipped, so it is never destroyed twice.
        running?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        running = null
    }

    /**
     * A fresh install. Robolectric keeps the app's singletons between the tests of one JVM, so
     * what they hold is set back through the app's own calls.
     */
    fun freshInstall() {
        stop() // a game still running (the launcher's) would answer this test's bus events too
        with(SharedPrefManager) {
            score = 0
            hints = 5
            isMute = false
            lastLevel = Levels.L1.name
            isAdsFree = false
            showHintRules = true
            wasReviewed = false
            lastStart = 0
        }
        // The level tree on the database is cleared, so variants written by one test are not seen
        // by the next.
        Firebase.database("https://realtime-db.example/").getReference(Interactor.ref).removeValue()
        GameState.totalCount.clear()
        GameState.localCount.clear()
        GameState.progressPosition.clear()
        // The connection flag is reset; only reportNetwork reaches the callbacks that can report a
        // network again.
        Interactor.isConnected = false
        consumeOwnedProducts()
    }

    /** What an earlier test made owned is used up through the billing client, as a refund would. */
    private fun consumeOwnedProducts() {
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener { _, _ -> }.build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) =
                client.queryPurchasesAsync(BillingClient.ProductType.INAPP) { _, purchases ->
                    purchases.forEach { client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(it.purchaseToken).build()) { _, _ -> } }
                }
            override fun onBillingServiceDisconnected() {}
        })
        // The main looper is run until it is idle, so that work posted to it by the connection is
        // not left over for the test.
        idle()
    }

    /** A player's tap on the menu button. */
    fun openMenu(activity: GameActivity) {
        val found = ArrayList<View>()
        // findViewsWithText matches case-insensitively and on part of the text, so single fails if
        // any other description contains "Menu".
        activity.binding.root.findViewsWithText(found, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single().performClick()
        idle()
    }

    /** A player's tap on the view [id] of the shown popup. */
    fun tapInPopup(activity: GameActivity, id: Int) {
        popup!!.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Taps [figures] in the bottom menu one after another; each snaps to the nearest free cell, the lowest first. */
    fun tapFigures(vararg figures: Figures) = figures.forEach { tapMenu(it) }

    @Suppress("UNCHECKED_CAST")
    fun runStartedServices() {
        val app = RuntimeEnvironment.getApplication()
        // Each nextStartedService call takes one intent off the queue; the sequence ends at the
        // first null, so each service starts once.
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val cls = Class.forName(intent.component!!.className) as Class<Service>
            // startCommand takes onStartCommand's flags and start id.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        }
    }

    /** A device with a network tells the registered callbacks that it is available. */
    fun reportNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The callbacks are copied first, so a callback that registers or unregisters while being
        // called does not disturb the loop.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()
    }

    /**
     * idle runs only the tasks due now and does not move the looper clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Real time for the Rx timers, looper time for the animations. */
    fun pass(ms: Long) {
        // Time passes in 50 ms steps, so it is rounded up: 120 ms runs three steps, 150 ms in all,
        // and 0 or less returns at once.
        var left = ms
        while (left > 0) {
            // The real sleep lets timers that run on real threads move on too; the looper clock
            // alone would not reach them.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
        }
    }

    /** A top-bar or game button, found by its content description (R.string.binding_game_*). */
    fun button(activity: GameActivity, description: Int): View {
        val found = ArrayList<View>()
        activity.binding.root.findViewsWithText(found, activity.getString(description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.single()
    }

    /** The device's back key. */
    fun back(activity: GameActivity) {
        // Back is handled on the key up of a tracked key down, so both events are needed.
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    fun screenshot(view: View, name: String): File {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The folder comes from the screenshot.dir property, defaulting to target, and a file with
        // the same name is overwritten.
        val out = File(System.getProperty("screenshot.dir", "target"), "$name.png")
        // PNG is lossless, so the quality of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }

    // A player's view of the running game and a player's touches.

    val activity: GameActivity get() = running!!.get()

    /** The game on screen: the fragment last added to the container. */
    val game get() = activity.supportFragmentManager.findFragmentById(R.id.container) as GameFragment

    /** The popup on screen, if any. */
    val popup get() = activity.supportFragmentManager.findFragmentById(R.id.popup)

    /** The rotate-left, rotate-right, flip and delete buttons. */
    val figureButtons get() = (0 until 4).map { (activity.binding.buttons.getChildAt(it) as ViewGroup).getChildAt(0) }

    /** The level's cells as its LevelView draws them. */
    val cells get() = game.levelView.let { lv -> (0 until lv.childCount).map { lv.getChildAt(it) as FigureView } }

    /** The figures put on the board. */
    val figures get() = game.requireView().findViewById<ViewGroup>(R.id.field).let { f ->
        (0 until f.childCount).mapNotNull { f.getChildAt(it) as? FigureView }
    }

    /**
     * All events of one gesture share the time of its ACTION_DOWN, which is how one gesture is
     * recognised.
     */
    private var downTime = 0L

    /** A finger on the screen: the window finds the view under it. */
    private fun touch(action: Int, x: Float, y: Float) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        // Events go to the decor view in window coordinates, so the window picks the target, and a
        // view that is covered is not hit.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    /**
     * A view at (100, 200) on screen and 80 by 40 in size gives its middle as (140, 220).
     */
    private fun middleOf(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }
        .let { floatArrayOf(it[0] + view.width / 2f, it[1] + view.height / 2f) }

    /** A finger's tap on the middle of a view, if that is where it shows. */
    fun tap(view: View) {
        val (x, y) = middleOf(view)
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        idle()
    }

    /** Scrolls the menu to the figure if it is out of sight, taps it and waits until it has landed. */
    fun tapMenu(figure: Figures) {
        val pos = game.items.indexOfFirst { it.figure == figure.figure }
        val recycler = game.requireView().findViewById<RecyclerView>(R.id.recycler)
        // A position that is not laid out has no holder, so the list is scrolled and given 100 ms
        // to lay it out.
        if (recycler.findViewHolderForAdapterPosition(pos) == null) {
            recycler.scrollToPosition(pos)
            pass(100)
        }
        tap(recycler.findViewHolderForAdapterPosition(pos)!!.itemView)
        // 600 ms covers the figure's flight onto the board.
        pass(600)
    }

    /** Drags a board figure by its sun to (x, y) of the field and lets it go. */
    fun drag(figure: FigureView, x: Float, y: Float) {
        val (sunX, sunY) = middleOf(figure.getChildAt(0))
        // y is given in field coordinates and moved down by innerTop to window coordinates; x is
        // used as given.
        val rawY = y + SizeManager.innerTop
        touch(MotionEvent.ACTION_DOWN, sunX, sunY)
        // The pauses spread the events over time, so the view sees a drag rather than a tap.
        pass(100)
        touch(MotionEvent.ACTION_MOVE, x, rawY)
        pass(100)
        touch(MotionEvent.ACTION_UP, x, rawY)
        pass(600)
    }
}
