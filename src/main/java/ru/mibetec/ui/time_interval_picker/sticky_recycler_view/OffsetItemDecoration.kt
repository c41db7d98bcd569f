/*
 * Adds blank space above the first item and below the last one. The size of each gap is half of
 * what remains when one item height is taken from the recycler height. With these gaps, the list
 * can scroll until either end item sits in the middle. The heights come from
 * TimeIntervalPickerDimens and are read once, on first use.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.ui.time_interval_picker.TimeIntervalPickerDimens

// Pads the first and last items so that they can be scrolled to the center.
class OffsetItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val recyclerHeight: Int by lazy {
        context.resources.getDimensionPixelSize(TimeIntervalPickerDimens.recyclerHeight)
    }
    private val itemHeight: Int by lazy {
        context.resources.getDimensionPixelSize(TimeIntervalPickerDimens.itemHeight)
    }

    private fun setOffset(outRect: Rect, offset: Int, isTop: Boolean) {
        if (isTop) {
            outRect.top = offset
        } else {
            outRect.bottom = offset
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // With a recyclerHeight of 300 and an itemHeight of 50, each end gets 125 px. This is
        // exactly the room above or below a centered item.
        val offset = (recyclerHeight - itemHeight) / 2
        when {
            // The first branch wins, so in a one-item list position 0 gets only the top gap. A
            // view with no adapter position matches neither branch and gets no extra space.
            parent.getChildAdapterPosition(view) == 0 -> setOffset(outRect, offset, true)
            parent.getChildAdapterPosition(view) == state.itemCount - 1 -> setOffset(outRect, offset, false)
        }
    }
}
