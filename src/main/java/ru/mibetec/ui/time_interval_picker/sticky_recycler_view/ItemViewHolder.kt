/*
 * Holds one row view, writes an item's label into its label TextView, and reports a click on the
 * row as the item last bound. Child views are looked up by id once and then cached in the views
 * map.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds

class ItemViewHolder<T>(
    val containerView: View,
    private val onClickListener: (AdapterItem<T>) -> Unit
) : RecyclerView.ViewHolder(containerView) {
    /**
     * Set by bind. A click that arrives before any bind would read it uninitialized and throw.
     */
    private lateinit var latestItem: AdapterItem<T>
    val views: MutableMap<Int, View?> = mutableMapOf()
    init {
        containerView.setOnClickListener(::onItemClicked)
    }

    private fun onItemClicked(view: View) {
        onClickListener.invoke(latestItem)
    }

    fun bind(item: AdapterItem<T>) {
        latestItem = item
        (getViewById(ViewIds.label) as TextView).text = item.label
    }

    /**
     * getOrPut recomputes the value whenever the stored entry is null. An id that findViewById
     * cannot find is therefore searched for again on every call.
     */
    fun getViewById(id: Int): View? = views.getOrPut(id) { containerView.findViewById(id) }
}
