/*
 * Wraps a child in a frame that can overlay a 28dp ShadowView at its top edge, at its bottom edge,
 * or both. XML attributes can turn each edge off. When a RecyclerView, ObservableScrollView or
 * SupportWebView is added as a child, each existing shadow is attached to it. After every addition
 * the shadows are moved to the front, so they stay drawn above the content.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ids.StyleableIds
import ru.mibetec.base.utils.dpToPxInt

/**
 * C помошью данного контейнера очень удобно добавлять вертикальные тени
 * у верхней и нижней границы дочернего View.
 */
class ShadowFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both default to true. A disabled edge leaves its shadow field null, and every later use goes
     * through ?.
     */
    private var topEnabled: Boolean = true
    private var bottomEnabled: Boolean = true
    private val topShadow: ShadowView?
    private val bottomShadow: ShadowView?

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                    attrs, StyleableIds.ShadowFrameLayout, 0, 0
            )
            topEnabled = ta.getBoolean(StyleableIds.ShadowFrameLayout_topShadowEnabled, true)
            bottomEnabled = ta.getBoolean(StyleableIds.ShadowFrameLayout_bottomShadowEnabled, true)
            ta.recycle()
        }

        // addView inside createShadow triggers onViewAdded while this field is still unassigned.
        // That call matches no branch, and the ?. calls skip the null shadow.
        topShadow = if (topEnabled) {
            createShadow(ShadowView.ShadowPosition.TOP)
        } else null

        bottomShadow = if (bottomEnabled) {
            createShadow(ShadowView.ShadowPosition.BOTTOM)
        } else null
    }

    private fun createShadow(position: ShadowView.ShadowPosition): ShadowView {
        return ShadowView(context).also {
            it.position = position
            // Each shadow starts fully transparent.
            it.alpha = 0f

            val heightPx = context.dpToPxInt(28)
            val lp = LayoutParams(
                    LayoutParams.MATCH_PARENT, heightPx
            )

            if (position == ShadowView.ShadowPosition.TOP) {
                lp.gravity = Gravity.TOP
            } else {
                lp.gravity = Gravity.BOTTOM
            }

            addView(it, lp)
        }
    }

    /**
     * Children added after init, such as XML children, go after the shadows in child order. The
     * bringToFront calls move each shadow back to the end, so the shadows are drawn over those
     * children.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        when (child) {
            is RecyclerView -> {
                topShadow?.attachToRecyclerView(child)
                bottomShadow?.attachToRecyclerView(child)
            }
            is ObservableScrollView -> {
                topShadow?.attachToScrollView(child)
                bottomShadow?.attachToScrollView(child)
            }
            is SupportWebView -> {
                topShadow?.attachToWebView(child)
                bottomShadow?.attachToWebView(child)
            }
        }
        topShadow?.bringToFront()
        bottomShadow?.bringToFront()
    }

}
