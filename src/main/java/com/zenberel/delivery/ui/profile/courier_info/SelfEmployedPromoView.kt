/*
 * Frame layout that inflates its promo binding into itself on construction and exposes title and
 * subtitle as pass-through properties over the binding's two text views, which CourierInfoFragment
 * sets on its self-employed banner.
 */
package com.zenberel.delivery.ui.profile.courier_info

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.ui.binding.SelfEmployedPromoBinding

class SelfEmployedPromoView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: SelfEmployedPromoBinding =
        SelfEmployedPromoBinding.inflate(LayoutInflater.from(context), this, true)

    var title: CharSequence
        get() = binding.titleView.text
        set(value) { binding.titleView.text = value }

    var subtitle: CharSequence
        get() = binding.subtitleView.text
        set(value) { binding.subtitleView.text = value }
}
