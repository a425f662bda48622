/*
 * Shows the in-game menu. A sound toggle writes the mute state through SoundHelper. The other
 * buttons each close the menu and post one PopupEvents value on the RxBus, for example clearing
 * the field or opening the hints popup. The close button only removes the menu and sends nothing.
 */
package game.figures13.game.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.figures13.databinding.PopupMenuBinding
import game.figures13.helpers.SoundHelper
import game.figures13.utils.PopupEvent
import game.figures13.utils.RxBus
import game.figures13.utils.extentions.removeSelf

class MenuPopup : BasePopup() {

    protected lateinit var binding: PopupMenuBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PopupMenuBinding.inflate(layoutInflater, container, false)
        // While muted the sound icon is dimmed like a disabled game button.
        binding.soundImage.alpha = if (SoundHelper.isMute()) 0.2f else 1.0f
        // The toggle flips the stored state and then reads it back to set the icon alpha: muting
        // gives 0.2 and unmuting gives 1.0. The menu then closes without sending any bus event.
        binding.sound.setOnClickListener {
            SoundHelper.setMute(!SoundHelper.isMute())
            binding.soundImage.alpha = if (SoundHelper.isMute()) 0.2f else 1.0f
            removeSelf()
        }
        binding.refresh.setOnClickListener { closeWith(PopupEvents.ClearField) }
        binding.hints.setOnClickListener { closeWith(PopupEvents.ShowHintsPopup) }
        binding.removeAds.setOnClickListener { closeWith(PopupEvents.RemoveAds) }
        binding.share.setOnClickListener { closeWith(PopupEvents.ShowShare) }
        binding.video.setOnClickListener { closeWith(PopupEvents.ShowScoreAdsMenu) }
        binding.close.setOnClickListener { removeSelf() }
        return binding.root
    }

    private fun closeWith(event: PopupEvents) {
        // The menu is removed before the event is sent, so the popup it opens is not popped with
        // it.
        removeSelf()
        RxBus.send(PopupEvent(event))
    }

}
