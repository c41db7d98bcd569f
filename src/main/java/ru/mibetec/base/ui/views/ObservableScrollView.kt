/*
 * Extends a nested scroll view so that several observers can follow its scroll offset and its
 * size. Each framework callback is first handled by the base view, then passed to every registered
 * listener with this view as the source.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    /**
     * Sets keep one entry per listener instance, so adding one twice still gives a single call,
     * and the order of calls is not fixed.
     */
    private val scrollListeners = HashSet<NestedScrollView.OnScrollChangeListener>()
    private val sizeChangeListeners = HashSet<SizeChangeListener>()

    fun addScrollListener(scrollListener: NestedScrollView.OnScrollChangeListener) {
        scrollListeners.add(scrollListener)
    }

    fun addSizeChangeListener(sizeChangeListener: SizeChangeListener) {
        sizeChangeListeners.add(sizeChangeListener)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListeners.forEach { listener -> listener.onScrollChange(this, l, t, oldl, oldt) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeChangeListeners.forEach { it.onViewSizeChanged(this, w, h, oldw, oldh) }
    }

    interface SizeChangeListener {
        fun onViewSizeChanged(view: NestedScrollView, w: Int, h: Int, oldW: Int, oldH: Int)
    }
}
