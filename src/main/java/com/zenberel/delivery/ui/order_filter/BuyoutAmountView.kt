/*
 * A button that holds one BuyoutOption and shows that option's title as its text.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import java.math.BigDecimal

class BuyoutAmountView : AppCompatButton {

    var option: BuyoutOption = BuyoutOption(BigDecimal.ZERO, "")
        set(value) {
            field = value
            // The backing field is already set here, so option.title reads the new value.
            text = option.title
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )
}
