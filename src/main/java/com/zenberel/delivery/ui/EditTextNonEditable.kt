package com.zenberel.delivery.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A field that shows text set from code (a picked date, an amount) and takes no typing: touches and clicks
 * are left to its owner, who opens a picker.
 */
open class EditTextNonEditable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        keyListener = null
    }
}
