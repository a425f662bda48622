/*
 * Binding adapters that give a RecyclerView a linear layout manager and then attach a LastAdapter
 * to it. Each needs the reverse attribute next to the adapter; reverse true lays items out
 * starting from the end.
 */
package game.figures13.utils.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.nitrico.lastadapter.LastAdapter

@BindingAdapter("bind:lastHorizontalAdapter", "bind:reverse")
fun setHorizontalAdapter(view: RecyclerView, adapter: LastAdapter, reverse: Boolean) {
    view.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, reverse)
    // into hands the adapter to this RecyclerView once the layout manager is in place.
    adapter.into(view)
}

@BindingAdapter("bind:lastVerticalAdapter", "bind:reverse")
fun setVerticalAdapter(view: RecyclerView, adapter: LastAdapter, reverse: Boolean) {
    view.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, reverse)
    adapter.into(view)
}
