// Stand-in for LastAdapter (com.github.nitrico.lastadapter): a RecyclerView adapter over an
// ObservableList. Each item class is mapped to a data-binding layout; rows are inflated through
// DataBindingUtil, get the item as the given binding variable, run their pending bindings and then
// the type's onBind; onClick handles a tap on the row. The list's changes are passed on as
// notifyItem... calls while the adapter is set on a RecyclerView.
package com.github.nitrico.lastadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

open class Type<B : ViewDataBinding>(val layout: Int) {
    internal var bindAction: ((Holder<B>) -> Unit)? = null
    internal var clickAction: ((Holder<B>) -> Unit)? = null

    fun onBind(action: (Holder<B>) -> Unit): Type<B> = apply { bindAction = action }

    fun onClick(action: (Holder<B>) -> Unit): Type<B> = apply { clickAction = action }
}

class LastAdapter(list: ObservableList<*>, private val variableId: Int) :
    RecyclerView.Adapter<Holder<ViewDataBinding>>() {

    @Suppress("UNCHECKED_CAST")
    private val list = list as ObservableList<Any>
    private val types = LinkedHashMap<Class<*>, Type<ViewDataBinding>>()
    private var recyclerViews = 0

    private val callback = object : ObservableList.OnListChangedCallback<ObservableList<Any>>() {
        override fun onChanged(sender: ObservableList<Any>) = notifyDataSetChanged()

        override fun onItemRangeChanged(sender: ObservableList<Any>, start: Int, count: Int) =
            notifyItemRangeChanged(start, count)

        override fun onItemRangeInserted(sender: ObservableList<Any>, start: Int, count: Int) =
            notifyItemRangeInserted(start, count)

        override fun onItemRangeMoved(sender: ObservableList<Any>, from: Int, to: Int, count: Int) {
            if (count == 1) notifyItemMoved(from, to) else notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(sender: ObservableList<Any>, start: Int, count: Int) =
            notifyItemRangeRemoved(start, count)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> map(clazz: Class<T>, type: Type<*>): LastAdapter = apply {
        types[clazz] = type as Type<ViewDataBinding>
    }

    inline fun <reified T : Any> map(layout: Int): LastAdapter = map(T::class.java, Type<ViewDataBinding>(layout))

    inline fun <reified T : Any> map(type: Type<*>): LastAdapter = map(T::class.java, type)

    inline fun <reified T : Any, B : ViewDataBinding> map(layout: Int, noinline setup: Type<B>.() -> Unit): LastAdapter =
        map(T::class.java, Type<B>(layout).apply(setup))

    fun into(recyclerView: RecyclerView): LastAdapter = apply { recyclerView.adapter = this }

    private fun typeOf(item: Any): Type<ViewDataBinding> =
        types[item.javaClass] ?: types.entries.firstOrNull { it.key.isInstance(item) }?.value
        ?: throw IllegalStateException("No layout mapped for ${item.javaClass.name}")

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = typeOf(list[position]).layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<ViewDataBinding> {
        val binding: ViewDataBinding? =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        val holder = Holder(checkNotNull(binding) {
            "${parent.resources.getResourceName(viewType)} is not a data-binding layout"
        })
        types.values.first { it.layout == viewType }.clickAction?.let { click ->
            holder.itemView.setOnClickListener {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) click(holder)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder<ViewDataBinding>, position: Int) {
        val item = list[position]
        holder.binding.setVariable(variableId, item)
        holder.binding.executePendingBindings()
        typeOf(item).bindAction?.invoke(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerViews++ == 0) list.addOnListChangedCallback(callback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        if (--recyclerViews == 0) list.removeOnListChangedCallback(callback)
    }
}
