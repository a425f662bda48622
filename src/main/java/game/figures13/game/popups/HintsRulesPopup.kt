/*
 * Popup that shows the stored hint count and the hint rules. Its button removes the popup and then
 * posts PopupEvent(UseHint) on the RxBus, and its checkbox writes the showHintRules preference at
 * once.
 */
package game.figures13.game.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.figures13.databinding.PopupHintsRulesBinding
import game.figures13.utils.PopupEvent
import game.figures13.utils.RxBus
import game.figures13.utils.SharedPrefManager
import game.figures13.utils.extentions.removeSelf

class HintsRulesPopup : BasePopup() {

    protected lateinit var binding: PopupHintsRulesBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PopupHintsRulesBinding.inflate(layoutInflater, container, false)
        // Read once at view creation, so later changes are not reflected while the popup is open.
        binding.hints.text = "${SharedPrefManager.hints}"
        binding.close.setOnClickListener { removeSelf() }
        binding.button.setOnClickListener {
            removeSelf()
            RxBus.send(PopupEvent(PopupEvents.UseHint))
        }
        // The checkbox means the opposite of the stored flag: ticking it stores false, unticking
        // it stores true again. Its starting state is not set from the preference here.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            SharedPrefManager.showHintRules = !isChecked
        }
        return binding.root
    }

}
