// Stand-in for Anko (org.jetbrains.anko): Context.runOnUiThread runs the block on the main
// thread, at once when already there, otherwise posted to the main looper.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
