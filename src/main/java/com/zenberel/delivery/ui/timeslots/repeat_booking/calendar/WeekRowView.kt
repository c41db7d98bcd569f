/*
 * A horizontal row of day cells with small vertical padding. Its weight sum of 6 matches the six
 * weighted spacers placed between seven cells, so the spacers split the leftover width.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import vn.mibetec.R

class WeekRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        weightSum = 6f
        val dayPadding = resources.getDimensionPixelSize(R.dimen.space_small)
        setPadding(0, dayPadding, 0, dayPadding)
    }
}
