/*
 * Shows a progress bar that fills once the root view reports layout and the bitmaps are built,
 * then posts GameDoneEvent(null, 0, false) on the RxBus. Bitmap creation is subscribed on the io
 * scheduler and observed on the main thread, where the 2000 ms scale animation runs, so the event
 * waits for both the bitmaps and the animation. GameState.initData is called synchronously in
 * onCreateView right after the layout listener is registered. The subscription is kept in
 * disposable, and onDestroy clears it together with gameUtils.disposable.
 */
package game.figures13.game

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import game.figures13.buisness.GameUtils
import game.figures13.buisness.Levels
import game.figures13.databinding.FragmentSplashBinding
import game.figures13.helpers.BitmapHelper
import game.figures13.helpers.GameState
import game.figures13.utils.AnimationEndListener
import game.figures13.utils.GameDoneEvent
import game.figures13.utils.RxBus
import game.figures13.utils.extentions.clearWith
import game.figures13.utils.extentions.onGlobalLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

class SplashFragment: Fragment() {

    companion object {

        /**
         * Packs level L1 and animate = false into the arguments.
         */
        @JvmStatic
        fun getInstance(): SplashFragment{
            val fragment = SplashFragment()
            val bundle = Bundle()
            bundle.putParcelable("level", Levels.L1)
            bundle.putBoolean("animate", false)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the bitmap subscription so onDestroy can cancel it if the fragment goes away mid-load.
     */
    protected val disposable = CompositeDisposable()

    private lateinit var binding: FragmentSplashBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSplashBinding.inflate(layoutInflater)
        // Starting at zero width lets the later scale to 1f draw the bar filling from empty to
        // full.
        binding.progress.scaleX = 0f
        binding.root.onGlobalLayout {
            // Bitmap work is deferred until the root view has been laid out.
            BitmapHelper.createBitmaps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.progress.animate()
                        .scaleX(1f)
                        .setDuration(2000)
                        .setListener(object : AnimationEndListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Reached only through the success branch, so a bitmap error never
                                // sends this event.
                                RxBus.send(GameDoneEvent(null, 0, false))
                            }

                        })
                        .start()

                }, {
                    // On failure the stack trace is printed and the progress bar stays empty.
                    it.printStackTrace()
                })
                // Added to the fragment's CompositeDisposable so that onDestroy can clear it.
                .clearWith(disposable)
        }
        GameState.initData()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // gameUtils is declared below, but Kotlin runs property initializers at construction, so
        // it is set before onDestroy can run.
        gameUtils.disposable.clear()
        disposable.clear()
    }

    private val gameUtils = GameUtils()

}
