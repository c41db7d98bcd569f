/*
 * Shows a vertical list of adapter items in a RecyclerView, builds a week row for each item and
 * passes day taps to the callback given in the constructor. setDays replaces the whole list and
 * sends RecyclerView a DiffUtil diff against the previous list, so callers should pass a fresh
 * list on each call. Rows match only when both are WeekItem with the same weekStart, and their
 * contents are compared with equals.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.LocalDate
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R
import timeslots.calendar.model.WeekItem
import weekviews.WeekViewHolder

class CalendarAdapter(private val onDayClicked: (LocalDate) -> Unit) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    /**
     * Starts empty, so getItemCount is 0 until the first setDays call; the list is only ever
     * replaced, never changed in place.
     */
    private var days = listOf<AdapterItem>()

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(days[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        return when (viewType) {
            // Only week_view_item is handled; since getItemViewType returns each item's own
            // viewType, any other kind of item throws here.
            R.id.week_view_item -> WeekViewHolder(parent, onDayClicked) as BaseViewHolder<AdapterItem>
            else -> error("Unknown view type")
        }
    }

    fun setDays(value: List<AdapterItem>) {
        // The old list is kept so the diff can compare before and after; days must already hold
        // the new list when updates are dispatched, because RecyclerView reads it while applying
        // them.
        val oldDays = this.days
        this.days = value
        DiffUtil.calculateDiff(DiffCallback(oldDays, value)).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun getItemViewType(position: Int): Int {
        return days[position].viewType
    }

    private class DiffCallback(
        private val oldList: List<AdapterItem>,
        private val newList: List<AdapterItem>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldDay = oldList[oldItemPosition]
            val newDay = newList[newItemPosition]
            // Any pair that is not two WeekItems counts as different, so such rows are removed and
            // inserted again rather than moved or rebound.
            return if (oldDay is WeekItem && newDay is WeekItem) {
                oldDay.weekStart == newDay.weekStart
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size
    }
}
