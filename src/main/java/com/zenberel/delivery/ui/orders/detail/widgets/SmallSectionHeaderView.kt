/*
 * Inflates the small section header layout into itself and sets its title from the android:text
 * attribute given in XML; it has no behaviour after construction.
 */
package com.zenberel.delivery.ui.orders.detail.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import vn.mibetec.R

class SmallSectionHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(getContext(), R.layout.view_order_details_section_header_small, this)

        // Only android:text is requested, so it sits at index 0; a missing attribute yields a null
        // title.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        (findViewById(R.id.title) as TextView).text = a.getString(0)
        a.recycle()
    }

}
