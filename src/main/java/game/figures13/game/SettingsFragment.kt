/*
 * Builds the settings screen from its view binding and attaches a circular reveal animation to the
 * root view before returning it, so the reveal is registered on every view creation. getInstance
 * returns a fresh fragment with no arguments.
 */
package game.figures13.game

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import game.figures13.App
import game.figures13.databinding.FragmentSettingsBinding
import game.figures13.utils.FragmentAnimation

import kotlin.jvm.JvmStatic

class SettingsFragment: Fragment() {



    companion object {

        @JvmStatic
        fun getInstance(): SettingsFragment{
            return SettingsFragment()
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsBinding



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(layoutInflater, container, false)

        // The reveal is sized to the full display from the app context, not the container, and
        // starts at the top edge horizontally centred, e.g. a 1080 px wide screen gives x = 540, y
        // = 0.
        FragmentAnimation().registerCircularRevealAnimation(
            binding.root,
            Size(
                App.coreAppContext.resources.displayMetrics.widthPixels,
                App.coreAppContext.resources.displayMetrics.heightPixels
            ),
            -1,
            -1,
            App.coreAppContext.resources.displayMetrics.widthPixels / 2, 0
        )

        return binding.root


    }



}
