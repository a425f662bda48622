/*
 * Shows the goals of the current level and two rewarded-video offers, built from the arguments
 * that getInstance sets. onCreateView reads the completed and collected flags and the required
 * score back from the bundle. It strikes through each goal already met and fills the video text
 * with the reward from RemoteConfigHelper. Each video button removes the popup and then posts a
 * PopupEvent on the RxBus; close only removes the popup.
 */
package game.figures13.game.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.figures13.R
import game.figures13.databinding.PopupLevelBinding
import game.figures13.helpers.RemoteConfigHelper
import game.figures13.utils.PopupEvent
import game.figures13.utils.RxBus
import game.figures13.utils.extentions.removeSelf
import game.figures13.utils.extentions.strike

import kotlin.jvm.JvmStatic

class LevelPopup : BasePopup() {

    companion object {

        /**
         * The keys completed, collected and score written here are the ones onCreateView reads. A
         * popup created without this factory has no arguments, so both goals show unstruck and the
         * score falls back to 0.
         */
        @JvmStatic
        fun getInstance(isLevelWasCompleted: Boolean, isLevelScoreCollected: Boolean, requiredScore: Int): LevelPopup {
            val popup = LevelPopup()
            val bundle = Bundle()
            bundle.putBoolean("completed", isLevelWasCompleted)
            bundle.putBoolean("collected", isLevelScoreCollected)
            bundle.putInt("score", requiredScore)
            popup.arguments = bundle
            return popup
        }
    }

    protected lateinit var binding: PopupLevelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PopupLevelBinding.inflate(layoutInflater, container, false)
        // Both conditions are listed; a condition that is already met is struck through.
        val completed = getString(R.string.level_was_completed)
        binding.levelWasCompleted.text = if (arguments?.getBoolean("completed") == true) completed.strike() else completed
        val collected = getString(R.string.level_score_collected, arguments?.getInt("score") ?: 0)
        binding.levelScoreCollected.text = if (arguments?.getBoolean("collected") == true) collected.strike() else collected
        binding.watchVideoText.text = getString(R.string.watch_video_reward, RemoteConfigHelper.getRewardScore())

        binding.playVideo.setOnClickListener {
            removeSelf()
            RxBus.send(PopupEvent(PopupEvents.ShowScoreAdsDialog))
        }
        binding.playVideoHint.setOnClickListener {
            removeSelf()
            RxBus.send(PopupEvent(PopupEvents.ShowHintsAds))
        }
        binding.close.setOnClickListener { removeSelf() }
        return binding.root
    }

}
