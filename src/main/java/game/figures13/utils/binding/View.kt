/*
 * Data binding adapters for swapping a container's child, setting a bitmap, tinting an image and
 * toggling visibility. The child adapter empties the group at once but adds the new child only on
 * a later main-thread turn, at a fixed 200 by 200 pixel size.
 */
package game.figures13.utils.binding

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("bind:child")
fun addChild(view: ViewGroup, child: View) {
    view.removeAllViews()
    // Posting defers the add past the current binding pass, so for a moment the group is empty.
    Handler(Looper.getMainLooper()).post {
        view.addView(child, FrameLayout.LayoutParams(200, 200))
        view.invalidate()
    }
}

@BindingAdapter("bind:bitmap")
fun setBitmap(view: ImageView, bitmap: Bitmap) {
    view.setImageBitmap(bitmap)
}

@BindingAdapter("app:tint")
fun setImageTint(view: ImageView, color: Int) {
    // A null drawable is skipped; SRC_ATOP colours only drawn pixels, leaving transparent areas
    // clear.
    view.drawable?.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP))
}

@BindingAdapter("bind:visible")
fun setVisibility(v: View, visible: Boolean) {
    v.visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("bind:invisible")
fun setInvisibility(v: View, visible: Boolean) {
    // INVISIBLE keeps the view's space in layout, unlike GONE above.
    v.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
