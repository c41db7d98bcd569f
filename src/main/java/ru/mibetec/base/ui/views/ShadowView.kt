/*
 * Draws a gray gradient strip whose opacity follows how far an attached scrolling view has moved
 * from the edge the strip sits on. One of the three attach methods stores the scrolling view and
 * registers listeners on it. Every scroll, size, layout, render or adapter event, and this view's
 * own resize, calls updateAlpha, which picks a formula by the attached view's runtime type. The
 * position property sets both the gradient direction and the edge that updateAlpha measures. Until
 * an attach call, updateAlpha does nothing.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ids.StyleableIds
import kotlin.math.abs
import kotlin.math.min
import ru.mibetec.base.utils.dpToPxInt

class ShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set by the attach methods. updateAlpha returns early while this is null and throws for any
     * type other than the three it handles.
     */
    private var attachedView: View? = null

    /**
     * Setting this rebuilds the gradient at once, but alpha is not recomputed until the next
     * listener event.
     */
    var position = ShadowPosition.TOP
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * For the scroll and web views, this is the distance in pixels from the edge at which the
     * shadow becomes fully opaque.
     */
    private val shadowSize = context.dpToPxInt(16)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, StyleableIds.ShadowView, 0, 0
            )
            // The attribute's integer is used as an ordinal into ShadowPosition, with TOP as the
            // default. Assigning it through the setter also builds the background.
            position = ShadowPosition.values()[typedArray.getInt(
                StyleableIds.ShadowView_position, ShadowPosition.TOP.ordinal
            )]
            typedArray.recycle()
        } else {
            // Without attributes the setter never runs, so the default TOP gradient is built here.
            updateBackground()
        }
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.attachedView = recyclerView

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                updateAlpha()
            }
        })

        // Posted so the adapter is looked up after the current message. observeAdapter requires
        // the RecyclerView to have an adapter by then.
        post {
            observeAdapter(recyclerView)
        }
    }

    fun attachToScrollView(scrollView: ObservableScrollView) {
        this.attachedView = scrollView
        scrollView.addScrollListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                view: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                updateAlpha()
            }
        })
        scrollView.addSizeChangeListener(object : ObservableScrollView.SizeChangeListener {
            override fun onViewSizeChanged(
                v: NestedScrollView,
                w: Int,
                h: Int,
                oldw: Int,
                oldh: Int
            ) {
                updateAlpha()
            }
        })
        // Layout changes of the scroll view also recompute alpha, which covers bound changes that
        // fire no scroll event.
        scrollView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateAlpha() }
    }

    fun attachToWebView(webView: SupportWebView) {
        this.attachedView = webView
        webView.addScrollListener(object : SupportWebView.ScrollListener {
            override fun onScrollChanged(
                webView: SupportWebView,
                l: Int,
                t: Int,
                horizontalRange: Int,
                verticalRange: Int
            ) {
                updateAlpha()
            }
        })
        webView.addSizeChangeListener(object : SupportWebView.SizeChangeListener {
            override fun onSizeChanged(
                webView: SupportWebView,
                w: Int,
                h: Int,
                oldw: Int,
                oldh: Int
            ) {
                updateAlpha()
            }
        })
        // SupportWebView fires onRendered only after a loadData call, once invalidations have been
        // quiet for 300 ms. Alpha then reflects the settled content height.
        webView.addRenderListener(object : SupportWebView.RenderListener {
            override fun onRendered() {
                updateAlpha()
            }
        })
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateAlpha()
    }

    /**
     * Updates view opacity depending on number of items and attached view visible range
     */
    private fun updateAlpha() {
        val view = this.attachedView ?: return
        when (view) {
            is RecyclerView -> {
                val itemCount = view.adapter?.itemCount ?: 0
                if (itemCount == 0) {
                    this.alpha = 0f
                    return
                }
                // This cast assumes a LinearLayoutManager. Any other layout manager throws
                // ClassCastException here.
                val layoutManager = view.layoutManager as LinearLayoutManager
                val atTop = layoutManager.findFirstVisibleItemPosition() == 0
                val firstItemView = layoutManager.getChildAt(0)
                val atBottom = layoutManager.findLastVisibleItemPosition() == itemCount - 1
                val lastItemView = layoutManager.getChildAt(layoutManager.childCount - 1)
                val isReversed = layoutManager.reverseLayout

                // If the first item has top -30 and height 60, alpha is 30/60 = 0.5. At top 0 the
                // shadow is hidden.
                if (position == ShadowPosition.TOP && isReversed.not() && atTop) {
                    this.alpha =
                        abs(firstItemView!!.top).toFloat() / firstItemView.height
                } else if (position == ShadowPosition.BOTTOM && isReversed.not() && atBottom) {
                    // If the view height is 1000 and the last item has top 940 and height 120,
                    // 60/120 is visible, so alpha is 1 - 0.5 = 0.5. Once the item is fully visible
                    // the ratio reaches 1 and alpha is 0.
                    this.alpha = 1f - min(
                        1f,
                        (view.height - lastItemView!!.top).toFloat() / lastItemView.height
                    )
                } else if (position == ShadowPosition.TOP && isReversed && atBottom) {
                    // With reverseLayout, the two ends of the data swap edges. The top shadow
                    // checks the last adapter position and the bottom shadow checks the first.
                    this.alpha =
                        abs(lastItemView!!.top).toFloat() / lastItemView.height
                } else if (position == ShadowPosition.BOTTOM && isReversed && atTop) {
                    this.alpha = 1f - min(
                        1f,
                        (view.height - firstItemView!!.top).toFloat() / firstItemView.height
                    )
                } else {
                    // This covers the case where the edge item is not visible, meaning content
                    // lies beyond that edge, so the shadow is fully shown.
                    this.alpha = 1f
                }
            }
            is ObservableScrollView -> {
                val viewHeight = view.height
                val childHeight = view.getChildAt(0)?.height ?: 0
                // When less content there is no shadow
                if (childHeight <= viewHeight) {
                    this.alpha = 0f
                } else {
                    // For a 2000 px child in a 1000 px view with scrollY 8 and a 16 px shadowSize,
                    // the top alpha is 0.5. The bottom alpha is 992/16, clamped to 1.
                    val stickyOffset = view.scrollY
                    this.alpha = if (position == ShadowPosition.TOP) {
                        // Fully transparent at the top, opaque when departed the top by shadowSize y amount of pixels
                        (stickyOffset.toFloat() / shadowSize).coerceIn(0f..1f)
                    } else { // Bottom shadow is at the bottom
                        // Fully transparent at the bottom, opaque when departed the bottom by shadowSize y amount of pixels
                        ((childHeight - viewHeight - stickyOffset).toFloat() / shadowSize).coerceIn(
                            0f..1f
                        )
                    }
                }
            }
            is SupportWebView -> {
                // This is the content range minus the visible extent, as computed by
                // SupportWebView.
                val webScrollRange = view.maxScrollY
                // Zero height, or no scroll range, hides the shadow.
                if (view.height == 0 || webScrollRange <= 0) {
                    this.alpha = 0f
                } else {
                    // For example, with maxScrollY 500 and scrollY 492, the bottom alpha is 8/16 =
                    // 0.5 and the top alpha is clamped to 1.
                    this.alpha = if (position == ShadowPosition.TOP) {
                        // Fully transparent at the top, opaque when departed the top by shadowSize y amount of pixels
                        (view.scrollY.toFloat() / shadowSize).coerceIn(0f..1f)
                    } else { // Bottom shadow is at the bottom
                        // Fully transparent at the bottom, opaque when departed the bottom by shadowSize y amount of pixels
                        ((webScrollRange - view.scrollY).toFloat() / shadowSize).coerceIn(0f..1f)
                    }
                }
            }
            else -> throw IllegalStateException("Unknown attached view class: " + view::class.java.simpleName)
        }
    }

    private fun observeAdapter(recyclerView: RecyclerView) {
        // Only onChanged is overridden, so alpha is recomputed on full data-set notifications but
        // not on range notifications such as inserts.
        recyclerView.adapter!!.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                updateAlpha()
            }
        })
    }

    private fun updateBackground() {
        // The gradient runs from gray at alpha 25 on the anchored edge to fully transparent. TOP
        // fades downward and BOTTOM fades upward.
        background = GradientDrawable(
            when (position) {
                ShadowPosition.TOP -> GradientDrawable.Orientation.TOP_BOTTOM
                ShadowPosition.BOTTOM -> GradientDrawable.Orientation.BOTTOM_TOP
            },
            intArrayOf(Color.argb(25, 125, 125, 125), Color.argb(0, 125, 125, 125))
        )
    }

    enum class ShadowPosition {
        TOP, BOTTOM
    }
}
