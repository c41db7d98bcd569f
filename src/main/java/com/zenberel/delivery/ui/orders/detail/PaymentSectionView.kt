/*
 * Shows one payment line, a title and an amount, inflated from payment_section_line_view with 4 dp
 * of vertical padding. The title, amount and amountWidth properties reach their text views through
 * findCachedViewById, so each found id is looked up only once. Reading amountWidth gives the pixel
 * width the current amount text needs, and setting it fixes the amount view to that width.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R
import numbers.NumberUtils

class PaymentSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds only views that were found, so a missing id is searched again on each access and its
     * cast to TextView throws.
     */
    private var viewCache: MutableMap<Int, View?> = mutableMapOf()

    init {
        inflate(context, R.layout.payment_section_line_view, this)
        val px = context.dpToPxInt(4)
        setPaddingRelative(0, px, 0, px)
    }

    var title: CharSequence
        get() = (findCachedViewById(ViewIds.title_view) as TextView).text ?: ""
        set(value) { (findCachedViewById(ViewIds.title_view) as TextView).text = value }

    var amount: CharSequence
        get() = (findCachedViewById(ViewIds.amount_view) as TextView).text ?: ""
        set(value) { (findCachedViewById(ViewIds.amount_view) as TextView).text = value }

    var amountWidth: Int
        get() {
            val textView = findCachedViewById(ViewIds.amount_view) as TextView
            return NumberUtils.roundToInt(textView.paint.measureText(amount, 0, amount.length))
        }
        set(value) {
            val textView = findCachedViewById(ViewIds.amount_view) as TextView
            // A new LayoutParams replaces the old one, so any margins or weight from the layout
            // are lost.
            textView.layoutParams = LayoutParams(value, LayoutParams.WRAP_CONTENT)
        }

    private fun findCachedViewById(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}
