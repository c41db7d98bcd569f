/*
 * Keeps a target item at the vertical middle of a list. This happens both for animated scrolls and
 * for instant jumps. Smooth scrolls use a scroller that aligns centers. Instant jumps use an
 * offset computed from the recycler and item heights.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.ui.time_interval_picker.TimeIntervalPickerDimens

// Scrolls so that the center of the target view ends up at the center of the box.
private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * The result is box center minus view center, and snapPreference is ignored. For a box of
     * 0..300 and a view of 100..150, it is 150 - 125 = 25, so the view moves by 25 px until its
     * center sits at 150.
     */
    override fun calculateDtToFit(
        viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
    ): Int = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}

internal class CenterLayoutManager(
    private val context: Context,
    recyclerView: RecyclerView,
) : LinearLayoutManager(context) {

    /**
     * Lazy, so dimension resources are first read when a jump happens.
     */
    private val recyclerHeight: Int by lazy {
        context.resources.getDimensionPixelSize(TimeIntervalPickerDimens.recyclerHeight)
    }
    private val itemHeight: Int by lazy {
        context.resources.getDimensionPixelSize(TimeIntervalPickerDimens.itemHeight)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Every smooth scroll goes through CenterSmoothScroller, so the target lands centered
        // rather than just becoming visible.
        startSmoothScroll(CenterSmoothScroller(recyclerView.context).apply { targetPosition = position })
    }

    // Places the item at the given position in the vertical center.
    override fun scrollToPosition(position: Int) {
        // For a recyclerHeight of 300 and an itemHeight of 50, the offset is 125, so the item
        // spans 125..175 and its center is at 150.
        super.scrollToPositionWithOffset(position, (recyclerHeight - itemHeight) / 2)
    }
}
