package ru.mibetec.base.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.core.view.NestedScrollingChildHelper
import logging.Logger
import kotlin.math.max
import kotlin.math.min

/**
 * WebView that dispatches its touch scroll to nested scrolling parents and reports various events back to client.
 */
class SupportWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    interface ScrollListener {
        fun onScrollChanged(
            webView: SupportWebView,
            l: Int,
            t: Int,
            horizontalRange: Int,
            verticalRange: Int
        )
    }

    interface SizeChangeListener {
        fun onSizeChanged(
            webView: SupportWebView,
            w: Int,
            h: Int,
            oldw: Int,
            oldh: Int
        )
    }

    interface RenderListener {
        fun onRendered()
    }

    /**
     * These output arrays are reused across move events for nested-scroll dispatch, so no array is
     * allocated per event.
     */
    private val offsetInWindow = IntArray(2)
    private var scrollOffset = 0
    private val consumedScroll = IntArray(2)
    private var lastTouchY = 0
    /**
     * Sets register each listener only once, even when it is added repeatedly, and notify in no
     * defined order.
     */
    private val scrollListeners = HashSet<ScrollListener>()
    private val sizeChangeListeners = HashSet<SizeChangeListener>()
    private val renderListeners = HashSet<RenderListener>()
    private val renderCallback = Runnable { notifyRendered() }
    /**
     * Starting as true keeps the render timer disarmed until loadData or loadDataWithBaseURL
     * clears the flag.
     */
    private var renderPending = true

    init {
        NestedScrollingChildHelper(this)
    }

    fun addRenderListener(renderingListener: RenderListener) {
        renderListeners.add(renderingListener)
    }

    fun addScrollListener(scrollListener: ScrollListener) {
        scrollListeners.add(scrollListener)
    }

    fun addSizeChangeListener(sizeChangeListener: SizeChangeListener) {
        sizeChangeListeners.add(sizeChangeListener)
    }

    /**
     * A content range of 3000 with an extent of 800 gives 2200.
     */
    val maxScrollY: Int
        get() = computeVerticalScrollRange() - computeVerticalScrollExtent()

    /**
     * The flag is set back before listeners run, so onRendered fires at most once per load.
     */
    private fun notifyRendered() {
        if (renderPending.not()) {
            renderPending = true
            Logger.debug("Render callback by invalidate - triggered")
            for (listener in renderListeners) {
                listener.onRendered()
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Simulating render callback by starting a timer that gets cancelled each time invalidate happens
        Logger.debug("Render callback by invalidate")
        // Each invalidate restarts a 300 ms timer, so onRendered fires only after 300 ms pass with
        // no invalidation and a nonzero content height.
        if (renderPending.not() && contentHeight > 0) {
            removeCallbacks(renderCallback)
            postDelayed(renderCallback, 300)
        }
    }

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        // The flag is cleared before super so that invalidations caused by the load can arm the
        // render timer.
        renderPending = false
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        renderPending = false
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val horizontalRange = computeHorizontalScrollRange() - computeHorizontalScrollExtent()
        val verticalRange = computeVerticalScrollRange() - computeVerticalScrollExtent()
        for (listener in scrollListeners) {
            listener.onScrollChanged(this, l, t, horizontalRange, verticalRange)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        for (listener in sizeChangeListeners) {
            listener.onSizeChanged(this, w, h, oldw, oldh)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the copy is shifted by parent offsets; the original event reaches super unchanged.
        val eventCopy = MotionEvent.obtain(event)
        val eventY = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reset the scrolling variables
                scrollOffset = 0
                lastTouchY = eventY
                startNestedScroll(View.SCROLL_AXIS_VERTICAL)
            }

            MotionEvent.ACTION_MOVE -> {
                // Scroll distance in pixels since the last touch event; deltaY is added to content scrollY
                var deltaY = lastTouchY - eventY

                // Dispatch the `deltaY` to the scrolling parents before it lets this WebView handle it.
                // Prior to scrolling the WebView itself.
                // `consumedScroll` is filled in with the number of pixels the parent views consumed.
                if (dispatchNestedPreScroll(0, deltaY, consumedScroll, offsetInWindow)) {
                    // The parent views of this WebView has had a chance to scroll first
                    // adjust the delta for the next call to `dispatchNestedScroll`.
                    deltaY -= consumedScroll[1]
                    // Adjusts the out-of bounds check to account for the action will be offset when dispatching to parents.
                    eventCopy.offsetLocation(0f, offsetInWindow[1].toFloat())
                    scrollOffset += offsetInWindow[1]
                }

                // Reset the `lastTouchY` to the position of the event accounting for the scroll offset if
                // the MotionEvent is dispatched to the parent views.
                lastTouchY = eventY - offsetInWindow[1]

                // Calculate the new scroll position.
                val oldY = scrollY
                // Content scroll is clamped to 0..maxScrollY: scrollY 10 with deltaY -25 gives newScrollY
                // 0, dyConsumed -10 and dyUnconsumed -15, which is passed on to the parents.
                val newScrollY = max(0, min(oldY + deltaY, maxScrollY))
                val dyConsumed = newScrollY - oldY
                val dyUnconsumed = deltaY - dyConsumed

                // Dispatch the change to scroll position to the parent views.
                // Again, the int array `offsetInWindow` will be filled
                // with the pixels that the parent views have
                // consumed in their (possibly) own scroll implementation.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow)) {
                    // Account for the `offsetInWindow` in the next pass.
                    lastTouchY -= offsetInWindow[1]
                    eventCopy.offsetLocation(0f, offsetInWindow[1].toFloat())
                    scrollOffset += offsetInWindow[1]
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_CANCEL -> {
                // Notify the parent to stop as well.
                stopNestedScroll()
            }
        }
        eventCopy.recycle()
        // WebView still handles every event itself after the nested dispatch.
        return super.onTouchEvent(event)
    }
}
