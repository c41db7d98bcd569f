/*
 * Shows a single text line with an icon, inflated from view_order_details_icon_text. The icon
 * comes from the XML src attribute or from setIconAndText, and the text from setIconAndText or
 * set. onMeasure keeps the height spec at or above a dimension-based minimum.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import vn.mibetec.R

/**
 * Текст с иконкой
 */
class IconTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView: TextView
    private val iconView: ImageView
    private val minHeight = resources.getDimensionPixelSize(R.dimen.view_icon_text_height)

    init {
        View.inflate(context, R.layout.view_order_details_icon_text, this)

        textView = findViewById(R.id.text)
        iconView = findViewById(R.id.icon)

        applyAttributes(context, attrs)

        // This runs after the superclass has read the XML attributes, so it replaces any padding
        // given in XML and sets start and end padding to zero.
        val yPadding = resources.getDimensionPixelSize(R.dimen.view_icon_text_padding_vertical)
        setPaddingRelative(0, yPadding, 0, yPadding)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return

        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src))
        // Without src, the icon the layout inflated is left as it is.
        if (array.hasValue(0)) iconView.setImageResource(array.getResourceId(0, 0))
        array.recycle()
    }

    fun setIconAndText(@DrawableRes iconRes: Int, text: CharSequence) {
        iconView.setImageResource(iconRes)
        textView.text = text
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        // высота не меньше минимальной
        val height = MeasureSpec.getSize(heightMeasureSpec).let {
            if (it < minHeight) minHeight else it
        }

        // Only the size is raised and the mode is kept: with AT_MOST 30 px and a minHeight of 48
        // px, children are measured against AT_MOST 48 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode))
    }

    fun set(text: CharSequence) {
        textView.text = text
    }
}
