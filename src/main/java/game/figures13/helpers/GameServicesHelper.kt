package game.figures13.helpers

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.Games
import game.figures13.R
import game.figures13.utils.extentions.getString

/**
 * Wraps Google Play Games for submitting leaderboard scores, updating achievements and opening the
 * leaderboard and achievements screens. Every method does nothing when the activity is null. Score
 * and achievement updates are also skipped without notice when no account is signed in, while the
 * two show methods try a silent sign-in and call themselves again only if it succeeds. initialize
 * must run first, because both show methods launch their screen through the lateinit gameResult.
 */
object GameServicesHelper {

    /**
     * One launcher serves both screens, and its result is ignored.
     */
    lateinit var gameResult: ActivityResultLauncher<Intent>

    fun initialize(context: AppCompatActivity) {
        // AndroidX needs this registration to happen before the activity is started, so initialize
        // belongs early in the activity's setup.
        gameResult = context.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // do nothing
        }
    }

    /**
     * Submits start + delta as the full score, not as an increment: start 120 and delta 15 submit
     * 135.
     */
    fun incrementScore(context: AppCompatActivity?, start: Int, delta: Int) {
        context?.let {
            GoogleSignIn.getLastSignedInAccount(it)?.let { signedInAccount ->
                Games.getLeaderboardsClient(context, signedInAccount).submitScore(
                    R.string.leaderboard_id.getString(), start + delta
                )
            }
        }
    }

    /**
     * Advances the incremental achievement by exactly one step per call.
     */
    fun incrementAchievement(context: AppCompatActivity?) {
        context?.let {
            GoogleSignIn.getLastSignedInAccount(it)?.let { signedInAccount ->
                Games
                    .getAchievementsClient(it, signedInAccount)
                    .increment(R.string.achievement_genius.getString(), 1)
            }
        }
    }

    fun unlockAchievement(context: AppCompatActivity?, multi: Int) {
        context?.let {
            GoogleSignIn.getLastSignedInAccount(it)?.let { signedInAccount ->
                val achievementId = when (multi) {
                    5 -> R.string.achievement_5_variants
                    6 -> R.string.achievement_6_variants
                    7 -> R.string.achievement_7_variants
                    8 -> R.string.achievement_8_variants
                    9 -> R.string.achievement_9_variants
                    10 -> R.string.achievement_10_variants
                    else -> -1
                }
                // Resource ids are positive, so this test filters out the -1 left by unmatched
                // values.
                if (achievementId > 0) {
                    Games.getAchievementsClient(it, signedInAccount)
                        .unlock(achievementId.getString())
                }
            }
        }
    }

    fun showLeaderboard(context: AppCompatActivity?) {
        context?.let {
            GoogleSignIn.getLastSignedInAccount(it)?.let { signedInAccount ->
                Games.getLeaderboardsClient(it, signedInAccount)
                    .getLeaderboardIntent(R.string.leaderboard_id.getString())
                    .addOnSuccessListener {
                        gameResult.launch(it)
                    }
                    .addOnFailureListener {
                        // A failure is only printed to the log, and the user sees no screen.
                        it.printStackTrace()
                    }
            } ?: startSignIn(it) {
                // Runs the whole method again, so the signed-in account is looked up afresh after
                // the sign-in.
                showLeaderboard(context)
            }
        }
    }

    fun showAchievements(context: AppCompatActivity?) {
        context?.let {
            GoogleSignIn.getLastSignedInAccount(it)?.let { signedInAccount ->
                Games.getAchievementsClient(it, signedInAccount)
                    .achievementsIntent
                    .addOnSuccessListener {
                        // Only success is handled here, so a failed request for the intent ends
                        // without any output.
                        gameResult.launch(it)
                    }
            } ?: startSignIn(it) {
                showAchievements(context)
            }
        }
    }

    private fun startSignIn(context: AppCompatActivity?, action: () -> Unit) {
        context?.let {
            // A silent sign-in shows no UI, so it fails when the user must act, and then the
            // pending show call does nothing.
            GoogleSignIn.getClient(it, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .silentSignIn()
                .addOnCompleteListener { task ->
                    // retry only after a successful sign-in, otherwise the caller would loop
                    if (task.isSuccessful) {
                        action()
                    }
                }
        }
    }
}
