/*
 * Inflates the connection popup layout and wires its close button to remove the popup; it reads no
 * arguments and posts no bus events.
 */
package game.figures13.game.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.figures13.databinding.PopupConnectionBinding
import game.figures13.utils.extentions.removeSelf

class ConnectionPopup : BasePopup() {

    protected lateinit var binding: PopupConnectionBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PopupConnectionBinding.inflate(layoutInflater, container, false)
        binding.close.setOnClickListener { removeSelf() }

        return binding.root
    }

}
