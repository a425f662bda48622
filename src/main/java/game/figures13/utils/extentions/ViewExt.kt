/*
 * Extensions for data binding observables and RecyclerView scrolling. The property helper
 * registers a callback and returns it so the caller can later remove it. The scroll helper runs a
 * smooth scroll that ends with the target item aligned to the list's start.
 */
package game.figures13.utils.extentions

import android.util.DisplayMetrics

import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun <T : Observable> T.addOnPropertyChanged(callback: (T) -> Unit): Observable.OnPropertyChangedCallback {
    val onPropertyChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Every property change, whatever its id, passes the sender to the callback.
            callback.invoke(sender as T)
        }
    }
    addOnPropertyChangedCallback(onPropertyChanged)
    return onPropertyChanged
}

fun RecyclerView.smoothSnapToPosition(position: Int, scrollDuration: Float = 500f) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // Speed is scaled by the scroll range of the list's orientation, so longer content
            // scrolls faster per pixel; with no range yet the default speed is kept.
            val range = computeHorizontalScrollRange() + computeVerticalScrollRange()
            // The result is milliseconds per pixel. With the default 500 and a 2000 pixel range it
            // returns 0.25, so crossing the whole range takes about 500 ms.
            return if (range > 0) scrollDuration / range else super.calculateSpeedPerPixel(displayMetrics)
        }
    }

    smoothScroller.targetPosition = position
    // With no layout manager the call is skipped and nothing scrolls.
    layoutManager?.startSmoothScroll(smoothScroller)
}
