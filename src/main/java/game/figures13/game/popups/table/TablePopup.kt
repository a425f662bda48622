/*
 * Asks whether to leave the game. Close only removes this popup, while exit finishes the hosting
 * activity; BackTest checks this through isFinishing after the back key has opened the popup.
 */
package game.figures13.game.popups.table

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.figures13.databinding.PopupTableBinding
import game.figures13.game.popups.BasePopup
import game.figures13.utils.extentions.removeSelf

class TablePopup : BasePopup() {

    protected lateinit var binding: PopupTableBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PopupTableBinding.inflate(layoutInflater, container, false)
        binding.close.setOnClickListener { removeSelf() }
        binding.exit.setOnClickListener { requireActivity().finish() }
        return binding.root
    }

}
