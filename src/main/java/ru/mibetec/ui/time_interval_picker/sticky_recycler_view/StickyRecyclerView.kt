/*
 * Configures a vertical list whose selection is whatever item sits in its middle. The list uses
 * CenterLayoutManager for centered jumps, OffsetItemDecoration for end padding and
 * CenterSnapHelper for snapping. A scroll listener tracks the scroll state. On each scroll step
 * that is not idle, it posts a check for the item crossing the vertical center and reports that
 * item's position to onItemCenteredListener.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.ui.time_interval_picker.TimeIntervalPickerDimens

class StickyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val recyclerHeight: Int by lazy {
        context.resources.getDimensionPixelSize(TimeIntervalPickerDimens.recyclerHeight)
    }
    private val itemHeight: Int by lazy {
        context.resources.getDimensionPixelSize(TimeIntervalPickerDimens.itemHeight)
    }

    private lateinit var llManager: CenterLayoutManager

    interface OnItemCenteredListener {
        fun onItemCentered(position: Int)
    }
    var onItemCenteredListener: OnItemCenteredListener? = null

    init {
        // Declares that adapter changes will not alter the list's own size. The list's height is
        // used as the fixed recyclerHeight in centering.
        setHasFixedSize(true)
        llManager = CenterLayoutManager(context, this)
        setLayoutManager(llManager)
        val snapHelper = CenterSnapHelper()
        addItemDecoration(OffsetItemDecoration(context))
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Records the state from the latest onScrollStateChanged so that onScrolled can tell
            // user or animated scrolling from idle updates.
            private var scrollState = SCROLL_STATE_IDLE
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scroll callbacks that arrive while the state is idle report nothing.
                if (scrollState == SCROLL_STATE_IDLE) {
                    return
                }
                // Posted so the check runs after views have moved. Each scroll step posts its own
                // check, so the listener can receive the same position several times.
                recyclerView.post(::checkCenteredItem)
            }
        })
    }

    // Notifies the listener about the first visible item whose bounds contain the vertical center.
    private fun checkCenteredItem() {
        val start = llManager.findFirstVisibleItemPosition()
        val end = llManager.findLastVisibleItemPosition()
        for (pos in start..end) {
            val holder = findViewHolderForAdapterPosition(pos)
            val itemView = holder?.itemView ?: continue
            val myLocation = IntArray(2)
            getLocationOnScreen(myLocation)
            val ivLocation = IntArray(2)
            itemView.getLocationOnScreen(ivLocation)
            // Item top relative to the list top, in px.
            val relativeLocation = ivLocation[1] - myLocation[1]
            val boundsRelativeTop = relativeLocation
            val boundsRelativeBottom = boundsRelativeTop + itemHeight
            // The range is inclusive at both ends. For a recyclerHeight of 300 and an itemHeight
            // of 50, the center is 150. Items whose tops are at 100 and at 150 both contain it,
            // and the break reports the earlier one.
            if ((boundsRelativeTop..boundsRelativeBottom).contains(recyclerHeight / 2)) {
                onItemCenteredListener?.onItemCentered(pos)
                break
            }
        }
    }
}
