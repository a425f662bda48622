// Stand-in for the ad network behind AdsHelper (no ad SDK here): no interstitial is ever loaded,
// so none is ready and showing one closes at once; a rewarded ad counts as watched and reports
// its reward. Callbacks come on the main thread, after the call returns, as an ad SDK's do.
package game.figures13.helpers

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

object AdsHelper {

    fun initAds() {
        Log.i("AdsHelper", "ads initialized (stand-in)")
    }

    fun isInterstitialReady(): Boolean = false

    fun showInterstitial(activity: Activity, onClosed: () -> Unit) {
        Handler(Looper.getMainLooper()).post { onClosed() }
    }

    fun showRewardedAd(activity: Activity, onReward: () -> Unit) {
        Handler(Looper.getMainLooper()).post { onReward() }
    }
}
