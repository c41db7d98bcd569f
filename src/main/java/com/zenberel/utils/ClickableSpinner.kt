package com.zenberel.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that tells a listener when it is tapped, before its list opens (the bank list is loaded on the first tap).
 */
class ClickableSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    private var onSpinnerClick: (() -> Unit)? = null

    fun setOnSpinnerClickListener(listener: () -> Unit) {
        onSpinnerClick = listener
    }

    override fun performClick(): Boolean {
        onSpinnerClick?.invoke()
        return super.performClick()
    }
}
