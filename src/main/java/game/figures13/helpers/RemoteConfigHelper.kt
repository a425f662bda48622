/*
 * Reads numeric tuning values from Firebase Remote Config by fixed keys and narrows each Long to
 * an Int.
 */
package game.figures13.helpers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigHelper {

    /**
     * For example, levelId 3 gives "level_3_req_score_1".
     */
    private fun getLevelScoreKey(levelId: Int) = "level_${levelId}_req_score_1"
    private const val ADS_REWARD_SCORE_KEY = "ads_reward_score_1"
    private const val ADS_DELAY_MINUTES_KEY = "ads_delay_minute"
    private const val ADS_MIN_LEVEL_KEY = "ads_min_level"

    /**
     * A key with no value reads as 0, and toInt cuts off values outside the Int range.
     */
    fun getLevelScore(levelId: Int) = FirebaseRemoteConfig.getInstance().getLong(getLevelScoreKey(levelId)).toInt()
    fun getRewardScore() = FirebaseRemoteConfig.getInstance().getLong(ADS_REWARD_SCORE_KEY).toInt()
    fun getAdsDelay() = FirebaseRemoteConfig.getInstance().getLong(ADS_DELAY_MINUTES_KEY).toInt()
    fun getAdsMinLevel() = FirebaseRemoteConfig.getInstance().getLong(ADS_MIN_LEVEL_KEY).toInt()
}
