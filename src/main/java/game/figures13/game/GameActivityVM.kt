/*
 * Drives the game screen: it holds the observable fields the activity layout binds to, and it
 * reacts to button clicks, RxBus events and popup requests. attachView must run first: it
 * registers the billing launcher, shows the first screen, subscribes to the bus and sets up Remote
 * Config and review. Control buttons broadcast a ClickButtonsEvent tagged with the current game's
 * session id, and incoming EnableButtonsEvent and GameDoneEvent are dropped unless they carry that
 * same id. Level changes run checkScore → startNextLevel or repeatLevel → showInterstitial →
 * startNewGame → startGame, which adds the new fragment and later removes the old ones.
 * destroyView ends every subscription and drops the activity.
 */
package game.figures13.game

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import game.figures13.App
import game.figures13.R
import game.figures13.billing.BillingActivity
import game.figures13.buisness.ButtonEvents
import game.figures13.buisness.getScore
import game.figures13.game.popups.BuyHintsPopup
import game.figures13.game.popups.CongratsPopup
import game.figures13.game.popups.ConnectionPopup
import game.figures13.game.popups.HintsRulesPopup
import game.figures13.game.popups.LevelPopup
import game.figures13.game.popups.MenuPopup
import game.figures13.game.popups.PopupEvents
import game.figures13.game.popups.VideoPopup
import game.figures13.game.popups.progress.ProgressPopup
import game.figures13.helpers.AdsHelper
import game.figures13.helpers.Analytics
import game.figures13.helpers.GameState
import game.figures13.helpers.RemoteConfigHelper
import game.figures13.buisness.Levels
import game.figures13.interactor.Interactor
import game.figures13.utils.ClickButtonsEvent
import game.figures13.utils.EnableButtonsEvent
import game.figures13.utils.GameDoneEvent
import game.figures13.utils.PopupEvent
import game.figures13.utils.RxBus
import game.figures13.utils.SHARE_LINK
import game.figures13.utils.SharedPrefManager
import game.figures13.utils.extentions.clearWith
import game.figures13.utils.extentions.getColor
import game.figures13.utils.extentions.getString
import game.figures13.utils.extentions.startFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

class GameActivityVM {
    val nextVisibility = ObservableBoolean(false)
    val prevVisibility = ObservableBoolean(false)
    val topVisibility = ObservableBoolean(false)
    /**
     * Starts from the saved preference and is read again only after a billing flow returns
     * RESULT_OK.
     */
    val isAdsFree = ObservableBoolean(SharedPrefManager.isAdsFree)
    val buttonsTintColor = ObservableInt()
    val hints = ObservableField(SharedPrefManager.hints.toString())
    val levelNumber = ObservableField<String>()
    val opened = ObservableField<String>()
    /**
     * "∞" is shown whenever GameState holds no total for the level (see updateCounters).
     */
    val total = ObservableField<String>("∞")
    val score = ObservableField<String>(SharedPrefManager.score.toString())
    val buttonsVisibility = ObservableBoolean(false)
    val buttonRotationsCWEnable = ObservableBoolean()
    val buttonRotationsCCWEnable = ObservableBoolean()
    val buttonFlipEnable = ObservableBoolean()
    val buttonDeleteEnable = ObservableBoolean()
    val background = ObservableField<Drawable>()
    val showHintLabel = ObservableBoolean()
    val isTutorial = ObservableBoolean(true)

    private val disposable = CompositeDisposable()
    /**
     * Null before attachView and after destroyView; every UI action goes through activity?.let, so
     * in those states it does nothing.
     */
    var activity: GameActivity? = null
    /**
     * Null means the splash screen is shown (see startGame). It is first set through
     * startNextLevel, which falls back to the saved lastLevel name when no next level is given.
     */
    private var currentLevel: Levels? = null
    /**
     * Changes only when a GameFragment is added, so showing the splash keeps the previous game
     * here.
     */
    private var currentGame: GameFragment? = null
    /**
     * Starts true so that the first checkScore from the splash screen can pass. A GameDoneEvent
     * sets it, and so does updateCounters, to whether the level's list is non-empty.
     */
    private var isLevelWasCompleted = true
    /**
     * Passed to LevelPopup; setScore and checkScore both recompute it.
     */
    private var isLevelScoreCollected = false
    /**
     * Epoch milliseconds of the last interstitial, or of attachView; isTimeToAds measures the
     * delay from this value.
     */
    private var lastAdsTime = 0L
    private var hintLabelTimer: Disposable? = null

    /**
     * Created at the end of attachView. The startNewGame call inside attachView passes checkReview
     * false, so nothing reaches this before it is set.
     */
    lateinit var reviewManager: ReviewManager
    /**
     * The same launcher serves both the ad removal and the hints products, so its callback reads
     * both values again.
     */
    lateinit var billingResult: ActivityResultLauncher<Intent>

    /**
     * Each control button only broadcasts; if no game has been shown yet, the session id is null.
     */
    fun clickRotateCW(v:View) {
        RxBus.send(ClickButtonsEvent(ButtonEvents.RotateCW, currentGame?.getSessionId()))
    }

    fun clickRotateCCW(v:View) {
        RxBus.send(ClickButtonsEvent(ButtonEvents.RotateCCW, currentGame?.getSessionId()))
    }

    fun clickFlip(v:View) {
        RxBus.send(ClickButtonsEvent(ButtonEvents.Flip, currentGame?.getSessionId()))
    }

    fun clickDelete(v:View) {
        RxBus.send(ClickButtonsEvent(ButtonEvents.Delete, currentGame?.getSessionId()))
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so this method
     * has to run early in the activity's lifecycle.
     */
    fun attachView(view: GameActivity) {
        activity = view

        billingResult = view.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result->
            if (result.resultCode == Activity.RESULT_OK){
                isAdsFree.set(SharedPrefManager.isAdsFree)
                hints.set(SharedPrefManager.hints.toString())
            }
        }

        // currentLevel is still null here, so this shows the splash fragment.
        startNewGame(false)

        initListeners()

        // The first interstitial therefore waits the whole delay from Remote Config, counted from
        // the moment the screen is attached.
        lastAdsTime = Date().time

        Analytics.initAnalytics(view)

        initRemoteConfig()
        initReview()
    }

    private fun initReview(){
        reviewManager = ReviewManagerFactory.create(App.coreAppContext)
    }

    private fun initRemoteConfig(){
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Defaults are set and a fetch is started without waiting; RemoteConfigHelper values read
        // before activation come from the defaults.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.fetchAndActivate()
    }

    fun destroyView() {
        // clear() ends the bus listeners, the delayed UI tasks and the hint timer but keeps the
        // container usable if attachView runs again.
        disposable.clear()
        activity = null
    }

    /**
     * When an interstitial is shown, the next game starts only from its callback and without a
     * review check. Otherwise it starts at once with checkReview true, so a review can be
     * requested only on runs with no ad. With no activity, no game starts.
     */
    private fun showInterstitial(showAds: Boolean) {
        activity?.let {
            if (AdsHelper.isInterstitialReady() && !SharedPrefManager.isAdsFree && showAds) {
                lastAdsTime = Date().time
                AdsHelper.showInterstitial(it) {
                    startNewGame(true)
                }
            } else {
                startNewGame(true, true)
            }
        }
    }

    private fun setScore(delta: Int) {
        // Animates from the old stored score, so it must run before the preference is updated.
        incrementScore(SharedPrefManager.score, delta)

        SharedPrefManager.score += delta

        // Strict comparison with the current level's threshold: for example, score 90 plus 20
        // against a threshold of 100 gives 110 > 100, which is true.
        isLevelScoreCollected = SharedPrefManager.score > currentLevel?.getScore() ?: 0
    }

    private fun initListeners() {
        RxBus.register(EnableButtonsEvent::class.java)
            .filter { it.sessionId == currentGame?.getSessionId() }
            .subscribe({ event ->
                when (event.event) {
                    // A named button toggles only itself. Any other value switches all four at
                    // once, except while the tutorial fragment is current.
                    ButtonEvents.RotateCW -> buttonRotationsCWEnable.set(event.isEnable)
                    ButtonEvents.RotateCCW -> buttonRotationsCCWEnable.set(event.isEnable)
                    ButtonEvents.Flip -> buttonFlipEnable.set(event.isEnable)
                    ButtonEvents.Delete -> buttonDeleteEnable.set(event.isEnable)
                    else -> {
                        if (currentGame !is GameTutorialFragment) {
                            buttonRotationsCWEnable.set(event.isEnable)
                            buttonRotationsCCWEnable.set(event.isEnable)
                            buttonFlipEnable.set(event.isEnable)
                            buttonDeleteEnable.set(event.isEnable)

                        }
                    }
                }
            }, { it.printStackTrace() })
            .clearWith(disposable)

        // The one-second delay comes before the session check, so the id is compared on the main
        // thread after that second. An event from a game that was replaced in the meantime is
        // dropped.
        RxBus.register(GameDoneEvent::class.java)
            .delay(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.sessionId == currentGame?.getSessionId() }
            .subscribe({ event ->
                buttonsVisibility.set(true)
                isLevelWasCompleted = true
                setScore(event.points)

                // Only the last level wraps: with N levels, ordinal N-1 gives a next ordinal of
                // (N-1+1)%N = 0, so N-1 > 0 replays the same level. Every other ordinal has a
                // larger successor and goes on to checkScore.
                if (currentLevel?.ordinal ?: 0 > currentLevel?.let { Levels.values()[(it.ordinal + 1) % Levels.values().size] }?.ordinal ?: 0) {
                    repeatLevel(isTimeToAds() && event.showAds)
                }
                else {
                    val showAds = isTimeToAds() && event.showAds

                    // Passes true for showAdsDialogOnFailed, so a finished game may show the
                    // congrats popup, or restart the board if the next level is locked.
                    checkScore(showAds, currentLevel?.let { Levels.values()[(it.ordinal + 1) % Levels.values().size] }, event.points, true)
                }

            }, { it.printStackTrace() })
            .clearWith(disposable)

        // Popup events carry no session id and are handled whatever game is current.
        RxBus.register(PopupEvent::class.java)
            .subscribe({ event ->
                processEvent(event.event)
            }, { it.printStackTrace() })
            .clearWith(disposable)
    }

    private fun processEvent(event: PopupEvents) {
        when (event) {
            PopupEvents.ShowScoreAdsMenu -> showVideoDialog()
            // The reward amount comes from Remote Config, and it is added only from the rewarded
            // ad's callback.
            PopupEvents.ShowScoreAdsDialog ->showVideo { setScore(RemoteConfigHelper.getRewardScore()) }
            PopupEvents.ClearField -> clickRefresh()
            // Uses 0 points and false, so it skips the congrats popup and advances directly; if
            // the next level is locked, the board is not restarted.
            PopupEvents.ShowNext -> checkScore(
                isTimeToAds(),
                currentLevel?.let { Levels.values()[(it.ordinal + 1) % Levels.values().size] },
                0, false
            )
            PopupEvents.ShowHintsPopup -> showHintDialog()
            // The product id string is handed unchanged to BillingActivity; the hints product
            // below uses a different id.
            PopupEvents.RemoveAds -> showBilling("game.figure13.ads.free")
            PopupEvents.ShowShare -> clickShare()
            PopupEvents.ShowLeaderBoard -> showLeaderboard()
            PopupEvents.ShowAchievements -> showAchievements()
            // Each rewarded video grants exactly one hint.
            PopupEvents.ShowHintsAds -> showVideo {
                SharedPrefManager.hints++
                hints.set(SharedPrefManager.hints.toString())
            }
            PopupEvents.BuyHints -> showBilling("game.figures13.game.hints")
            PopupEvents.UseHint -> useHint()
            PopupEvents.TryUseHint -> clickHint()
            else -> {}
        }
    }

    private fun startHintLabelTimer() {
        // Each start hides the hint label and shows it again after 60 seconds; the earlier timer
        // is ended first.
        showHintLabel.set(false)
        hintLabelTimer?.dispose()
        hintLabelTimer = Observable.just(true)
            .delay(60, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                       showHintLabel.set(true)
            }, { it.printStackTrace() })
            .also { it.clearWith(disposable) }
    }

    /**
     * The View is optional so that processEvent can call this for TryUseHint. The connection is
     * checked first; the rules popup appears while showHintRules is set, and otherwise the hint is
     * used directly.
     */
    fun clickHint(v:View? = null) {
        Interactor.checkConnection { isAvailable ->
            if (isAvailable)
                if (SharedPrefManager.showHintRules) {
                    activity?.let { startFragment(it, HintsRulesPopup(), true, true, false, R.id.popup) }
                } else {
                    useHint()
                }
            else {
                activity?.let {
                    startFragment(it, ConnectionPopup(), true, true, false, R.id.popup)
                }
            }
        }
    }

    fun clickProgress(v:View) {
        currentLevel?.let {level ->
            val total = GameState.total[level.level.id.toString()]

            // A missing or non-positive total is treated as having no data and shows the
            // connection popup instead of progress.
            if (total == null || total <= 0) {
                activity?.let {
                    startFragment(it, ConnectionPopup(), true, true, false, R.id.popup)
                }
            }
            else
                activity?.let { startFragment(it, ProgressPopup.getInstance(level), true, true, false, R.id.popup) }
        }
    }

    private fun useHint() {
        // A hint is taken only when createHint reports success; a failed attempt shows a snackbar
        // and keeps the count. With zero hints the purchase popup opens.
        if (SharedPrefManager.hints > 0) {
            currentGame?.createHint {isDone ->
                if (isDone) {
                    SharedPrefManager.hints--
                    hints.set(SharedPrefManager.hints.toString())
                }
                else
                    showHintToast()
            }
        }
        else {
            showHintDialog()
        }
    }

    private fun showHintToast() {
        val root = activity?.binding?.root ?: return
        // LENGTH_INDEFINITE keeps the message up until the Close action dismisses it; up to five
        // lines let long text fit.
        val snackbar = Snackbar.make(root, R.string.not_hint.getString(), Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(R.string.close) {
            snackbar.dismiss()
        }
        val view: TextView? = snackbar.view.findViewById(R.id.snackbar_text)

        view?.maxLines = 5
        snackbar.setActionTextColor(R.color.hint.getColor())
        snackbar.show()
    }

    private fun repeatLevel(showAds: Boolean) {
        // currentLevel is unchanged, so the next game is the same level again.
        showInterstitial(showAds)
    }

    private fun showCongrats(points: Int) {
        currentLevel?.let {
            activity?.let { startFragment(it, CongratsPopup.getInstance(points, currentLevel?.level!!.id), true, true, false, R.id.popup) }
        }
    }

    private fun startNextLevel(showAds: Boolean, nextLevels: Levels?) {
        // A null next level falls back to the level name last saved by startNewGame.
        currentLevel = nextLevels ?: Levels.valueOf(SharedPrefManager.lastLevel)
        showInterstitial(showAds)
    }

    private fun isTimeToAds(): Boolean {
        // The delay from Remote Config is in minutes: for example, 3 gives 3 × 60000 = 180000 ms
        // since lastAdsTime. The current ordinal (0 when no level is set) must also exceed the
        // minimum ad level.
        return (Date().time - lastAdsTime) > (RemoteConfigHelper.getAdsDelay() * 60000) && currentLevel?.ordinal ?: 0 > RemoteConfigHelper.getAdsMinLevel()
    }

    private fun checkScore(showAds: Boolean, nextLevels: Levels?, points: Int, showAdsDialogOnFailed: Boolean) {
        // Needs both enough score for the next level and a completed current level; for example,
        // score 250 against a threshold of 300 fails.
        if (SharedPrefManager.score >= (nextLevels?.getScore() ?: 0) && isLevelWasCompleted) {
            // After a finished game on a level with id above 0, the congrats popup is shown
            // instead of advancing.
            if (currentLevel != null && currentLevel?.level!!.id > 0 && showAdsDialogOnFailed) {
                showCongrats(points)
            }
            else {
                startNextLevel(showAds, nextLevels)
            }
        }
        else {
            // Here the comparison is ≥, unlike the strict check in setScore, so a score equal to
            // the threshold counts as collected for the popup.
            isLevelScoreCollected = SharedPrefManager.score >= (currentLevel?.let { Levels.values()[(it.ordinal + 1) % Levels.values().size] }?.getScore()
                ?: 0)
            showLockedDialog()

            if (showAdsDialogOnFailed) {
                restart()
            }
        }
    }

    private fun restart() {
        // Disables the controls of the current session before the board is reset.
        RxBus.send(EnableButtonsEvent(false, null, currentGame?.getSessionId()))
        currentGame?.restart()
        currentLevel?.let {
            updateCounters(it)
        }
        startHintLabelTimer()
    }

    fun clickNext(v: View) {
        // Manual navigation: no interstitial and no congrats, and no restart when the next level
        // is locked.
        checkScore(false, currentLevel?.let { Levels.values()[(it.ordinal + 1) % Levels.values().size] }, 0, false)
    }

    fun clickPrev(v:View) {
        // Moves back one level without any score check. checkNavigation keeps prevVisibility false
        // at ordinal 0.
        currentLevel = currentLevel?.let { Levels.values()[(it.ordinal - 1) % Levels.values().size] }

        // Set at once here, and again by the delayed task in startNewGame.
        isTutorial.set(currentLevel == Levels.L1)
        startNewGame(true)
    }

    private fun clickShare() {
        activity?.let {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // Shares SHARE_LINK as plain text through the system share sheet.
                putExtra(Intent.EXTRA_TEXT, SHARE_LINK)
                type = "text/plain"
            }
            it.startActivity(sendIntent)
        }
    }

    private fun clickRefresh() {
        restart()
    }

    fun clickMenu(v: View) {
        activity?.let { startFragment(it, MenuPopup(), true, true, false, R.id.popup) }
    }

    private fun showVideoDialog() {
        activity?.let { startFragment(it, VideoPopup(), true, true, false, R.id.popup) }
    }

    private fun showHintDialog() {
        activity?.let { startFragment(it, BuyHintsPopup(), true, true, false, R.id.popup) }
    }

    private fun showVideo(listener: () -> Unit) {
        activity?.let {
            AdsHelper.showRewardedAd(it) {
                listener()
            }
        }
    }

    private fun showBilling(id: String) {
        activity?.let {
            billingResult.launch(BillingActivity.getIntent(it, id))
        }
    }

    private fun showLeaderboard() {

    }

    private fun showAchievements() {
    }

    private fun checkNavigation(level: Levels?) {
        // With a null level both buttons hide: 0 > 0 is false, and Int.MAX_VALUE < size-1 is
        // false. Next also hides on the last ordinal, size-1.
        prevVisibility.set(level?.ordinal ?: 0 > 0)
        nextVisibility.set(level?.ordinal ?: Int.MAX_VALUE < Levels.values().size - 1)
    }

    private fun setMenuShapeDrawable(level: Levels?) {
        // Fills an oval with the first gradient colour and gives it a 5-pixel white border; with
        // no gradient, the background stays as it is.
        val color = level?.color?.color?.gradient?.first() ?: return
        background.set(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(color))
            setStroke(5, R.color.white.getColor())
        })
    }

    private fun setButtonsBg(level: Levels?) {
        level?.color?.color?.gradient?.let {
            // The button tint uses the last gradient colour, while the menu oval uses the first.
            val gradient = it.last()
            val color = Color.parseColor(gradient)

            buttonsTintColor.set(color)
        }
    }

    private fun checkTopVisibility(level: Levels?) {
        topVisibility.set(level != null)
    }

    private fun showLockedDialog() {
        activity?.let {
            startFragment(
                it,
                LevelPopup.getInstance(isLevelWasCompleted, isLevelScoreCollected, currentLevel?.let { Levels.values()[(it.ordinal + 1) % Levels.values().size] }?.getScore() ?: 0),
                true, true, false, R.id.popup
            )
        }
    }

    private fun incrementScore(start: Int, delta: Int) {
        // Counts the displayed text from start to start+delta over one second; the stored score is
        // changed separately by setScore.
        ValueAnimator.ofInt(start, start + delta).apply {
            duration = 1000

            addUpdateListener {
                score.set(it.animatedValue.toString())
            }
        }.start()
    }

    private fun updateCounters(level: Levels) {
        hints.set(SharedPrefManager.hints.toString())

        GameState.total[level.level.id.toString()]?.let {
            total.set(it.toString())
        } ?: run { total.set("∞") }

        Interactor.getMyTotalByLevel(level.level.id.toString()) {
            // Arrives in a callback, so the completion flag and the opened count may update after
            // the rest of the screen.
            isLevelWasCompleted = it.isNotEmpty()
            opened.set(it.size.toString())
        }
    }

    /**
     * With no level set, only the splash fragment is shown. Otherwise the level name is saved for
     * startNextLevel's fallback, and the screen fields are refreshed before the fragment is added.
     */
    private fun startNewGame(animate: Boolean, checkReview: Boolean = false) {
        currentLevel?.let { level ->
            SharedPrefManager.lastLevel = level.name
            updateCounters(level)

            // The menu background and tutorial flag are applied one second later, on the main
            // thread.
            Observable.just(true)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setMenuShapeDrawable(level)
                    isTutorial.set(currentLevel ==Levels.L1)
                }, { it.printStackTrace() })
                .clearWith(disposable)

            setButtonsBg(currentLevel)
            checkTopVisibility(currentLevel)
            startHintLabelTimer()

            // The ordinal is shown directly, so ordinal 5 shows "#5"; ordinal 0 shows the tutorial
            // string instead.
            levelNumber.set(if (currentLevel?.ordinal != 0) "#${currentLevel?.ordinal}" else R.string.tutorial.getString())
            checkNavigation(currentLevel)
        }
        startGame(currentLevel, animate, checkReview)
    }

    private fun startGame(level: Levels?, animate: Boolean, checkReview: Boolean) {
        val fragment = if (level == null) {
            SplashFragment.getInstance()
        } else {
            if (currentLevel == Levels.L1) {
                GameTutorialFragment.getInstance(animate)
            } else {
                GameFragment.getInstance(level, animate)
            }
        }

        activity?.let { activity ->
            activity.supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit()

            // Remove the previously shown game or splash fragments once the new one is in place
            var askReview = checkReview
            // Takes a snapshot of the fragments now and skips the new one by identity. After three
            // seconds each older game or splash fragment is removed, so the new one covers the
            // screen before the old ones go.
            Observable.fromIterable(activity.supportFragmentManager.fragments)
                .filter { it is GameFragment || it is SplashFragment }
                .filter { it != fragment }
                .delay(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oldFragment ->
                    activity.supportFragmentManager
                        .beginTransaction()
                        .remove(oldFragment)
                        .commit()

                    // The review check runs at most once, however many old fragments remain.
                    if (askReview) {
                        askReview = false
                        showReview(level?.level?.id ?: 0)
                    }
                }, { it.printStackTrace() })
                .clearWith(disposable)

            // The game is switched at once, so session filtering follows the new game while the
            // old fragment is still shown.
            if (fragment is GameFragment) {
                currentGame = fragment
            }
        }

    }

    private fun showReview(levelId: Int) {
        // Only ask for a review more than two days after the last start
        if (Date().time - SharedPrefManager.lastStart > 172800000 && levelId > 10) {
            activity?.let {
                // The request completes asynchronously; the flow is launched only if it succeeds,
                // and a failed request is ignored. A review needs a level id above 10 as well as
                // the time check.
                val request = reviewManager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        reviewManager.launchReviewFlow(it, reviewInfo)
                    }
                }
            }
        }
    }
}
