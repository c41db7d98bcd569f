/*
 * Snaps the item nearest the center into the middle of the list after a fling or drag ends. For
 * linear layouts it stops snapping once either end of the list is fully in view. Other layout
 * managers get the standard LinearSnapHelper behaviour.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class CenterSnapHelper : LinearSnapHelper() {

    // Snapping is skipped while the first or the last item is completely visible.
    private fun canSnapToCenter(l: LinearLayoutManager): Boolean =
        l.findFirstCompletelyVisibleItemPosition() != 0 && l.findLastCompletelyVisibleItemPosition() != l.itemCount - 1

    /**
     * Returning null means no snap happens. With 10 items, once item 0 or item 9 is completely
     * visible, the list stays where it stopped.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        when (layoutManager) {
            is LinearLayoutManager ->
                if (canSnapToCenter(layoutManager)) super.findSnapView(layoutManager)
                else null
            else -> super.findSnapView(layoutManager)
        }
}
