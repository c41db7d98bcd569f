/*
 * Inflates a large section header layout into itself, fills its title and check-state label from
 * the standard text and hint XML attributes, and lets callers restyle that label from a Notice.
 * setCheckState picks the label's selected flag, background drawable and text per Notice variant,
 * so the label reflects whichever state the caller last passed in.
 */
package com.zenberel.delivery.ui.orders.detail.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.core2.ViewIds
import com.zenberel.delivery.model.Notice
import vn.mibetec.R

@SuppressLint("ResourceType")
class LargeSectionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(getContext(), R.layout.view_order_details_section_header_large, this)

        // The order of this attribute array fixes the indices read below: index 0 is android:text
        // for the title and index 1 is android:hint for the check-state label. getString returns
        // null for an absent attribute, which leaves that label empty.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint))
        (findViewById(ViewIds.headerTitle) as TextView).text = a.getString(0)
        (findViewById(ViewIds.headerCheckState) as TextView).text = a.getString(1)
        a.recycle()
    }

    fun setCheckState(state: Notice) {
        // A Caption is shown unselected on the checkable background. A Text is selected on the
        // same background. An Empty is selected on the done background with its text cleared.
        when (state) {
            is Notice.Caption -> {
                (findViewById(ViewIds.headerCheckState) as TextView).isSelected = false
                (findViewById(ViewIds.headerCheckState) as TextView).setBackgroundResource(R.drawable.bg_item_order_details_checkable_text)
                (findViewById(ViewIds.headerCheckState) as TextView).text = state.text
            }
            is Notice.Text -> {
                (findViewById(ViewIds.headerCheckState) as TextView).isSelected = true
                (findViewById(ViewIds.headerCheckState) as TextView).setBackgroundResource(R.drawable.bg_item_order_details_checkable_text)
                (findViewById(ViewIds.headerCheckState) as TextView).text = state.text
            }
            is Notice.Empty -> {
                (findViewById(ViewIds.headerCheckState) as TextView).isSelected = true
                (findViewById(ViewIds.headerCheckState) as TextView).setBackgroundResource(R.drawable.bg_item_order_details_checkable_done)
                (findViewById(ViewIds.headerCheckState) as TextView).text = null
            }
        }
    }
}
