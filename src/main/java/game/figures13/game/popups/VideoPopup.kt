/*
 * Offers a rewarded video. The text shows the reward score from RemoteConfigHelper, the play
 * button removes the popup and then posts ShowScoreAdsDialog on the RxBus, and close just removes
 * it. Removing the popup before sending follows the same order as the menu's closeWith.
 */
package game.figures13.game.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.figures13.R
import game.figures13.databinding.PopupVideoBinding
import game.figures13.helpers.RemoteConfigHelper
import game.figures13.utils.PopupEvent
import game.figures13.utils.RxBus
import game.figures13.utils.extentions.removeSelf

class VideoPopup : BasePopup() {

    protected lateinit var binding: PopupVideoBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PopupVideoBinding.inflate(layoutInflater, container, false)
        binding.watchVideoText.text = getString(R.string.watch_video_reward, RemoteConfigHelper.getRewardScore())
        binding.playVideo.setOnClickListener {
            removeSelf()
            RxBus.send(PopupEvent(PopupEvents.ShowScoreAdsDialog))
        }
        binding.close.setOnClickListener { removeSelf() }
        return binding.root
    }

}
