/*
 * Shows how far the player got in a level and the points earned, both passed through arguments by
 * getInstance and read back with getPoints and getLevelId. Which button closed the popup is
 * recorded in showNext, and onDestroy turns that into a ShowNext or ClearField event on the RxBus,
 * so exactly one of them is posted per destroyed popup.
 */
package game.figures13.game.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import game.figures13.R
import game.figures13.databinding.PopupCongratsBinding
import game.figures13.helpers.GameState
import game.figures13.utils.PopupEvent
import game.figures13.utils.RxBus
import game.figures13.utils.extentions.getString
import game.figures13.utils.extentions.log
import game.figures13.utils.extentions.removeSelf

import io.reactivex.disposables.CompositeDisposable

import kotlin.jvm.JvmStatic

class CongratsPopup : BasePopup() {

    companion object {

        @JvmStatic
        fun getInstance(points: Int, level: Int): CongratsPopup {
            val popup = CongratsPopup()
            val bundle = Bundle()
            bundle.putInt("points", points)
            bundle.putInt("level", level)
            popup.arguments = bundle
            return popup
        }

        /**
         * Returns null only for a null bundle; a bundle without the key yields 0 from getInt.
         */
        fun getPoints(arg: Bundle?): Int? {
            return arg?.getInt("points")
        }

        fun getLevelId(arg: Bundle?): Int? {
            return arg?.getInt("level")
        }
    }

    protected lateinit var binding: PopupCongratsBinding
    /**
     * Stays false unless close is tapped, so exit and any other way of destroying the popup lead
     * to ClearField.
     */
    private var showNext = false
    protected val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PopupCongratsBinding.inflate(layoutInflater, container, false)
        // The whole progress block is skipped when there are no arguments.
        getLevelId(arguments)?.let { level ->
            binding.congratsTitle.text =
                R.string.you_progress_for_level.getString(level.toString())
            // Progress is keyed by the level number as a string. A missing total shows as "∞",
            // and a missing local entry counts as 0 done.
            val total = GameState.total[level.toString()] ?: "∞"
            val done = GameState.local[level.toString()]?.size ?: 0
            binding.congratsProgress.text = "$done ${R.string.in_text.getString()} $total"
        }
        // The label is always filled; the visibility check below decides whether it is seen.
        binding.points.text = "+ ${getPoints(arguments)} ${R.string.plus_points.getString()}"
        // apply returns the non-null points, so run fires only for null or non-positive values: 5
        // shows the layout, while 0, -3 or null hide it.
        getPoints(arguments)?.takeIf { it > 0 }?.apply {
            binding.pointsLayout.visibility = View.VISIBLE
        } ?: run {
            binding.pointsLayout.visibility = View.GONE
        }

        binding.exit.setOnClickListener {
            showNext = false
            removeSelf()
        }
        binding.close.setOnClickListener {
            showNext = true
            removeSelf()
        }
        return binding.root
    }

    override fun onDestroy() {
        "onDestroy".log()
        // The event is chosen here rather than in the click handlers, so it is posted whichever
        // way the popup ends.
        if (showNext) {
            RxBus.send(PopupEvent(PopupEvents.ShowNext))
        } else {
            RxBus.send(PopupEvent(PopupEvents.ClearField))
        }
        super.onDestroy()
        // Cleared after super.onDestroy().
        disposable.clear()
    }
}
