/*
 * Small stateless extension helpers. They cover resource lookups through App.coreAppContext, HTML
 * strike-through, colour alpha, array rotation and a fixed element swap, and cyclic enum stepping.
 * They also provide a one-shot layout callback, Rx disposal tracking, Crashlytics reporting and
 * android.resource URIs. The resource helpers all depend on App.coreAppContext.
 */
package game.figures13.utils.extentions

import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import game.figures13.App

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The receiver is inserted unescaped, so any markup inside it is parsed as HTML as well.
 */
fun String.strike(): Spanned =
    Html.fromHtml(
        "<strike>$this</strike>",
        Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
    )

/**
 * Keeps the red, green and blue channels and replaces alpha, which Color.argb expects in 0 to 255.
 */
fun @receiver:ColorInt Int.setColorAlpha(alpha: Int): Int = Color.argb(
    alpha,
    Color.red(this),
    Color.green(this),
    Color.blue(this)
)

/**
 * The strings become format arguments for the resource text.
 */
fun @receiver:StringRes Int.getString(vararg strings: String): String = App.coreAppContext.getString(this, *strings)

fun String?.log() {
    Log.d("hanyk", this ?: "ups :(")
}

fun @receiver:ColorRes Int.getColor(): Int {
    return ContextCompat.getColor(App.coreAppContext, this)
}

fun @receiver:DimenRes Int.getPx(): Int {
    return App.coreAppContext.resources.getDimensionPixelSize(this)
}

fun <T> Array<T>.rotateLeft(): List<T> {
    // Example: [1,2,3] gives the new list [2,3,1]; an empty array gives an empty list.
    return drop(1) + take(1)
}

fun <T> Array<T>.rotateRight(): List<T> {
    // Example: [1,2,3] gives [3,1,2].
    return takeLast(1) + dropLast(1)
}

fun <T> Array<T>.flip(): Array<T> {
    // Needs at least six elements and changes the array in place. Example: [a,b,c,d,e,f] becomes
    // [d,c,b,a,f,e], swapping indices 0 with 3, 1 with 2 and 4 with 5.
    val zero = this[0]
    val one = this[1]
    val five = this[5]
    this[1] = this[2]
    this[0] = this[3]
    this[5] = this[4]
    this[3] = zero
    this[2] = one
    this[4] = five
    return this
}

inline fun <reified T : Enum<T>> T.next(): T {
    val values = enumValues<T>()
    // Wraps around: for an enum A, B, C, C.next() is A.
    return values[(this.ordinal + 1) % values.size]
}

inline fun <reified T : Enum<T>> T.prev(): T {
    val values = enumValues<T>()
    // Adding size keeps the index non-negative, so A.prev() is C.
    return values[(this.ordinal - 1 + values.size) % values.size]
}

fun View.onGlobalLayout(listener: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Passes with zero width or height are ignored and the listener stays registered; the
            // first sized pass runs it once and then removes it.
            if (measuredWidth > 0 && measuredHeight > 0) {
                listener()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

fun Disposable.clearWith(disposable: CompositeDisposable?) {
    // With a null composite the disposable is left untracked.
    disposable?.add(this)
}

fun report(throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable)
}

/**
 * The URI is the package name followed by the resource id receiver.
 */
fun Int.getUrlForResource(): String = Uri.parse("android.resource://${App.coreAppContext.packageName}/$this")
    .toString()

fun Int.getUriForResource(): Uri = Uri.parse(getUrlForResource())
