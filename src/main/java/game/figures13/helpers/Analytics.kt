/*
 * Sends each gameplay and menu event to two analytics backends at once, Firebase Analytics and
 * Flurry. initAnalytics sets up both and must run before any track method, because every tracker
 * reads the lateinit Firebase instance and would throw if it were unset. Each tracker builds a
 * typed Bundle for Firebase and a map of strings for Flurry with the same keys, so numbers and
 * booleans reach Flurry as text such as "12" or "true".
 */
package game.figures13.helpers

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {

    private lateinit var firebaseAnalytics: FirebaseAnalytics


    fun initAnalytics(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // Flurry is set up with verbose logging, background sessions counted in metrics and all
        // performance metrics enabled.
        FlurryAgent.Builder()
            .withLogEnabled(true)
            .withDataSaleOptOut(false)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withLogLevel(Log.VERBOSE)
            .withPerformanceMetrics(FlurryPerformance.ALL)
            .build(context, "YOUR_FLURRY_API_KEY")

        FlurryAgent.setVersionName("1.27")
        FlurryAgent.setReportLocation(true)
        // Starts a Flurry session right away with the given context, so Flurry events are logged
        // against this session.
        FlurryAgent.onStartSession(context)
    }

    fun trackLevelDone(id: Int, multiplier: Int) {
        val bundle = Bundle()
        bundle.putInt("level", id)
        bundle.putInt("quantity", multiplier)
        // Firebase event names here are lowercase snake case while the Flurry names are
        // capitalised, so the same event appears under different names in each console.
        firebaseAnalytics.logEvent("level_end", bundle)
        FlurryAgent.logEvent(
            "Level_End", mutableMapOf(
                "level" to id.toString(),
                "quantity" to multiplier.toString()
            )
        )
    }

    fun trackMenuClick(button: String) {
        val bundle = Bundle()
        bundle.putString("item_id", button)
        firebaseAnalytics.logEvent("select_item", bundle)
        FlurryAgent.logEvent(
            "Select_Item", mutableMapOf(
                "item_id" to button
            )
        )
    }

    fun trackDialogShow(delta: Int, levelDone: Boolean, levelId: Int) {
        val bundle = Bundle()
        bundle.putInt("delta", delta)
        bundle.putBoolean("is_level_done", levelDone)
        bundle.putInt("level", levelId)
        // Firebase records this event as "is_level_done", the same string as one of its parameter
        // keys, while Flurry records it as "Show_Dialog".
        firebaseAnalytics.logEvent("is_level_done", bundle)
        FlurryAgent.logEvent(
            "Show_Dialog", mutableMapOf(
                "delta" to delta.toString(),
                "is_level_done" to levelDone.toString(),
                "level" to levelId.toString()
            )
        )
    }

    fun trackAdsShow(levelId: Int) {
        val bundle = Bundle()
        bundle.putInt("level", levelId)
        firebaseAnalytics.logEvent("show_ads", bundle)
        FlurryAgent.logEvent(
            "Show_Ads", mutableMapOf(
                "level" to levelId.toString()
            )
        )
    }

    fun trackRewardShow(levelId: Int, isFromDialog: Boolean) {
        val bundle = Bundle()
        bundle.putInt("level", levelId)
        bundle.putBoolean("is_from_dialog", isFromDialog)
        firebaseAnalytics.logEvent("show_rewards_ads", bundle)
        FlurryAgent.logEvent(
            "Show_Rewards_Ads", mutableMapOf(
                "level" to levelId.toString(),
                "is_from_dialog" to isFromDialog.toString()
            )
        )
    }

    fun trackLeave(levelId: Int) {
        val bundle = Bundle()
        bundle.putInt("level", levelId)
        firebaseAnalytics.logEvent("leave_game", bundle)
        FlurryAgent.logEvent(
            "leave_game", mutableMapOf(
                "level" to levelId.toString()
            )
        )
    }

    fun trackReview() {
        val bundle = Bundle()
        // The empty Bundle sends the event with no parameters, and the Flurry overload without a
        // map does the same.
        firebaseAnalytics.logEvent("review_request", bundle)
        FlurryAgent.logEvent("review_request")
    }
}
