/*
 * Shows notification channel rows in a RecyclerView and reports a tapped channel through the
 * constructor callback. setItems swaps the list and lets DiffUtil compute row changes against the
 * previous one. onCreateViewHolder and getItemViewType read each item's viewType, and only one
 * type is handled.
 */
package com.zenberel.delivery.ui.test_utils.test_notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ui.notifications2.NotificationChannelViewHolder
import ui.notifications.NotificationChannelViewItem
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class NotificationChannelAdapter(
    private val onNotificationChannelClicked: (AppNotificationChannel) -> Unit,
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    /**
     * Only setItems replaces this list, so the list and the dispatched changes stay in step.
     */
    private var items: List<AdapterItem> = emptyList()

    override fun onBindViewHolder(holder: BaseViewHolder<AdapterItem>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.context)

        // The cast is unchecked and relies on the item's viewType matching the holder class
        // created for it.
        @Suppress("UNCHECKED_CAST")
        return when (viewType) {
            // Any item whose viewType is not this id makes the adapter throw when its row is
            // created.
            R.id.notification_channel_view_item -> {
                val view = inflater.inflate(R.layout.notification_channel_view_holder, parent, false)
                NotificationChannelViewHolder(view, onNotificationChannelClicked)
            }
            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<AdapterItem>
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    fun setItems(value: List<AdapterItem>) {
        val oldValue = items
        items = value
        // The diff runs synchronously on the calling thread. items is reassigned before dispatch,
        // so getItemCount already reports the new size when RecyclerView reacts.
        DiffUtil.calculateDiff(DiffCallback(oldValue, items)).dispatchUpdatesTo(this)
    }

    private class DiffCallback(
        private val oldList: List<AdapterItem>,
        private val newList: List<AdapterItem>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Two channel items count as the same row when they hold an equal channel. Any other pair
         * counts as different, so those rows are removed and reinserted rather than updated.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return when {
                old is NotificationChannelViewItem && new is NotificationChannelViewItem -> {
                    old.channel == new.channel
                }
                else -> false
            }
        }
    }
}
