/*
 * A button holding one top-up option. Assigning option also sets the button text to the option's
 * title, and the default option is zero with an empty title.
 */
package com.zenberel.delivery.ui.top_up.parameters

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import java.math.BigDecimal

class TopUpAmountView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    var option: TopUpOption = TopUpOption(BigDecimal.ZERO, "")
        set(value) {
            field = value
            text = value.title
        }
}
