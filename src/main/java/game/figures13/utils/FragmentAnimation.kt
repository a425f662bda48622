/*
 * Plays entrance animations on a view: a circular reveal growing from (cx, cy) alongside a
 * background colour fade on its R.id.field child. registerCircularRevealAnimation waits for the
 * view's next layout and then starts both animators together. startColorAnimation also works
 * alone, with ArgbEvaluator blending each colour channel.
 */
package game.figures13.utils

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.util.Size
import android.view.View
import android.view.ViewAnimationUtils

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import game.figures13.R

import kotlin.math.sqrt

class FragmentAnimation {

    fun registerCircularRevealAnimation(
            view: View,
            size: Size,
            startColor: Int,
            endColor: Int,
            cx: Int,
            cy: Int
    ) {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
            ) {
                // Unregistering first makes the animations run once, on the first layout after
                // registration.
                v.removeOnLayoutChangeListener(this)

                // Diagonal of size, e.g. 300×400 gives 500, reaching every corner from any start
                // point inside it.
                val radius: Float = sqrt((size.height * size.height
                        + size.width * size.width).toDouble()).toFloat()
                val revealAnimator = ViewAnimationUtils.createCircularReveal(
                        v, cx, cy, 0f, radius)
                revealAnimator.duration = 1500
                revealAnimator.interpolator = FastOutSlowInInterpolator()
                revealAnimator.start()

                // The fade finishes 500 ms before the 1500 ms reveal ends.
                startColorAnimation(view, startColor, endColor, 1000)
            }
        })
    }

    fun startColorAnimation(view: View, startColor: Int, endColor: Int, duration: Int) {
        val animatedView = view.findViewById<View>(R.id.field)
        val colorAnim = ValueAnimator()
        colorAnim.setIntValues(startColor, endColor)
        colorAnim.setEvaluator(ArgbEvaluator())
        colorAnim.addUpdateListener { valueAnimator -> animatedView.setBackgroundColor((valueAnimator.animatedValue as Int)) }
        colorAnim.duration = duration.toLong()
        colorAnim.start()
    }
}
