// Stand-in for Google Play Games (com.google.android.gms.games): the games service is not here.
// Submitting a score, incrementing or unlocking an achievement does nothing, and the leaderboard
// and achievements screens come back as a failed Task.
package com.google.android.gms.games

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Games {
    @JvmStatic
    fun getLeaderboardsClient(context: Context, account: GoogleSignInAccount) = LeaderboardsClient()

    @JvmStatic
    fun getAchievementsClient(context: Context, account: GoogleSignInAccount) = AchievementsClient()
}

/**
 * Both screens fail here, where the real clients give an Intent to start.
 */
private fun unavailable(): Task<Intent> =
    Tasks.forException(IllegalStateException("Google Play Games is not available"))

class LeaderboardsClient internal constructor() {
    fun submitScore(leaderboardId: String, score: Int) {}

    fun getLeaderboardIntent(leaderboardId: String): Task<Intent> = unavailable()
}

class AchievementsClient internal constructor() {
    val achievementsIntent: Task<Intent> get() = unavailable()

    fun increment(id: String, numSteps: Int) {}

    fun unlock(id: String) {}
}
