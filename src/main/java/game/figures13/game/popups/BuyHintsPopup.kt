/*
 * Popup that shows the stored hint count and offers a purchase. Close only removes the popup; buy
 * removes it and then posts PopupEvent(BuyHints) on the RxBus for a subscriber to handle.
 */
package game.figures13.game.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.figures13.databinding.PopupHintsBuyBinding
import game.figures13.utils.PopupEvent
import game.figures13.utils.RxBus
import game.figures13.utils.SharedPrefManager
import game.figures13.utils.extentions.removeSelf

class BuyHintsPopup : BasePopup() {

    protected lateinit var binding: PopupHintsBuyBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PopupHintsBuyBinding.inflate(layoutInflater, container, false)
        // Read once when the view is created, so the label does not refresh while the popup stays
        // open.
        binding.hints.text = "${SharedPrefManager.hints}"
        binding.close.setOnClickListener {
            removeSelf()
        }
        binding.buttonBuy.setOnClickListener {
            removeSelf()
            // The popup is removed before the event is posted.
            RxBus.send(PopupEvent(PopupEvents.BuyHints))
        }
        return binding.root
    }

}
