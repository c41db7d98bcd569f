/*
 * Shows a contact row inflated from view_order_details_contact with an icon, a main text and an
 * optional info text. The src, text and hint attributes fill them once at construction. setTexts
 * and setContactInfo replace the texts later, and getContactInfo returns only the main text.
 */
package com.zenberel.delivery.ui.orders.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import vn.mibetec.R

/**
 * Блок контакта с иконкой, основным текстом и дополнительной информацией
 */
class ContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainView: TextView
    private val infoView: TextView
    private val iconView: ImageView

    init {
        View.inflate(context, R.layout.view_order_details_contact, this)

        mainView = findViewById(R.id.main)
        infoView = findViewById(R.id.info)
        iconView = findViewById(R.id.icon)

        applyAttributes(context, attrs)
    }

    @SuppressLint("ResourceType")
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return

        val array = context.obtainStyledAttributes(attrs,
            intArrayOf(android.R.attr.src,
                android.R.attr.text,
                android.R.attr.hint))
        iconView.setImageResource(array.getResourceId(0, 0))
        // getResourceId returns 0 for a plain literal string, so only a resource reference such as
        // @string sets the main text; otherwise the layout's own text stays.
        val mainText = array.getResourceId(1, 0)
        if (mainText != 0) {
            mainView.setText(mainText)
        }
        // With no hint reference, including a literal hint, the info line is hidden.
        val infoText = array.getResourceId(2, 0)
        if (infoText != 0) {
            infoView.setText(infoText)
        } else {
            infoView.visibility = View.GONE
        }
        array.recycle()
    }

    /**
     * A null info hides the info line, while an empty string leaves it visible with no text.
     */
    fun setTexts(main: String, info: String?) {
        mainView.text = main
        infoView.text = info
        infoView.visibility = if (info == null) View.GONE else View.VISIBLE
    }

    fun getContactInfo(): CharSequence {
        return mainView.text
    }

    fun setContactInfo(main: String) {
        setTexts(main, null)
    }
}
