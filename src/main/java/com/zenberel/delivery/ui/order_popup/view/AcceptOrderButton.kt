/*
 * A custom button that inflates its own layout, forwards taps on its inner text to its own click
 * listeners, and exposes the clip share of an inner ClippedView so callers can drive a
 * partial-fill effect.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core2.ViewIds
import vn.mibetec.R

class AcceptOrderButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.accept_order_button, this, true)
        // Calling callOnClick lets a listener set on the button itself receive taps that land on
        // the inner text view, which would otherwise take the click.
        findViewById<TextView>(ViewIds.acceptOrderText).setOnClickListener { onInnerClick(it) }
    }

    /**
     * This property stores no value of its own; each get and set looks up the ClippedView in the
     * inflated layout, so it only works after init has inflated it.
     */
    var clipPercent: Float
        get() = findViewById<ClippedView>(ViewIds.clippedView).clipPercent
        set(value) {
            findViewById<ClippedView>(ViewIds.clippedView).clipPercent = value
        }

    private fun onInnerClick(it: View) {
        callOnClick()
    }

}
