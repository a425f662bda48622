/*
 * Fills a parent ViewGroup with small white dots that drift across it and fade out, as a
 * background effect. startRandomAnimation runs two Rx timers that compute random start and end
 * points off the main thread and hand them to the main thread, where a dot is inflated, placed,
 * moved, then scaled out and removed. Both subscriptions go into disposable, the only handle for
 * stopping them, since the second timer never completes on its own.
 */
package game.figures13.buisness

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import game.figures13.App
import game.figures13.R
import game.figures13.utils.AnimationEndListener
import game.figures13.utils.extentions.clearWith

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.pow

class GameUtils () {

    /**
     * Receives both subscriptions from startRandomAnimation through clearWith; until they are
     * disposed, the 500 ms stream keeps adding views to the parent.
     */
    val disposable : CompositeDisposable = CompositeDisposable()

    fun startRandomAnimation (parent : ViewGroup) {
        // First burst: ten ticks 10 ms apart after an extra 10 ms delay, so ten dots start almost
        // at once; the tick and its interval are ignored and only fresh random values are used.
        val random = Observable.interval(10, TimeUnit.MILLISECONDS)
                .delay(10, TimeUnit.MILLISECONDS)
                .take(10)
                .timeInterval()
                .map {
                    getRandomAnimaInitValue(parent)
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ values ->
                    randomAnimationBg (parent, values)
                }, { it.printStackTrace() })

        random.clearWith(disposable)

        // Then one dot every 500 ms, starting after a 1000 ms delay and with no take limit.
        val random100 = Observable.interval(500, TimeUnit.MILLISECONDS)
                .delay(1000, TimeUnit.MILLISECONDS)
                .timeInterval()
                .map {
                    getRandomAnimaInitValue(parent)
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ values ->
                    randomAnimationBg (parent, values)
                }, { it.printStackTrace() })

        random100.clearWith(disposable)
    }

    /**
     * Picks random start and end points within the parent's measured size, bounds included, plus
     * their straight-line distance; before the parent is measured both sizes are 0 and every point
     * is (0,0). Example: start (0,0) and end (30,40) give a diagonal of 50.
     */
    private fun getRandomAnimaInitValue (parent: ViewGroup) : RandomAnimaInitValue {
        val startX = (0..parent.measuredWidth).random()
        val startY = (0..parent.measuredHeight).random()
        val endX = (0..parent.measuredWidth).random()
        val endY = (0..parent.measuredHeight).random()
        val diagonal = Math.sqrt(((endX - startX).toFloat().pow(2) + (endY - startY).toFloat().pow(2)).toDouble()).toFloat()
        return RandomAnimaInitValue(startX, startY, endX, endY, diagonal)
    }

    private fun randomAnimationBg (parent: ViewGroup, values: RandomAnimaInitValue) {
        // Ten milliseconds per pixel of travel, so a 50 px diagonal moves for 500 ms.
        val duration = values.diagonal * 10
        val view = getRandomView()
        view.x = values.startX.toFloat()
        view.y = values.startY.toFloat()
        parent.addView(view)
        // The move and the fade are chained through end listeners, so the view leaves the parent
        // only after it has doubled in size and faded to transparent over 1000 ms.
        view.animate().x(values.endX.toFloat()).y(values.endY.toFloat()).setDuration(duration.toLong()).setListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                view.animate().scaleY(2f).scaleX(2f).alpha(0f).setDuration(1000).setListener(object : AnimationEndListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        parent.removeView(view)
                    }
                }).start()
            }
        }).start()
    }

    /**
     * Makes a square dot of 10 to 50 px with an alpha of 20 to 50 out of 255; layout params are
     * set here because the view is inflated with no parent.
     */
    private fun getRandomView () : View {
        val view = getPlanetView()
        val size = (10..50).random()
        val opacity = (20..50).random()
        view.layoutParams = RelativeLayout.LayoutParams(size, size)
        // The ?. call skips setting the drawable when the layout has no image with this id.
        view.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(opacity))
        return view
    }

    private fun getPlanetView () : View = LayoutInflater.from(App.coreAppContext).inflate(R.layout.view_planet, null)

    private fun getShapeDrawable (alpha : Int) : GradientDrawable {
        val shapeDrawable = GradientDrawable()
        shapeDrawable.shape = GradientDrawable.OVAL
        shapeDrawable.setColor(Color.WHITE)
        shapeDrawable.alpha = alpha
        return shapeDrawable
    }

}
