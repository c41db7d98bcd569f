/*
 * Shows a main line and a hint line inflated from view_list_row. Both are filled from the XML text
 * and hint attributes at construction, and only the main line can be changed later, through
 * setMainText.
 */
package com.zenberel.delivery.ui.orders.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import vn.mibetec.R

/**
 * Строка списка с подзаголовком
 */
@SuppressLint("ResourceType")
class ListRowView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainView: TextView
    private val hintView: TextView

    init {
        View.inflate(context, R.layout.view_list_row, this)

        mainView = findViewById(R.id.main)
        hintView = findViewById(R.id.hint)

        val array = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.text, android.R.attr.hint)
        )

        // getString gives null when an attribute is absent, which leaves that line empty. Unlike
        // ContactView, literal strings are accepted as well as references.
        mainView.text = array.getString(0)
        hintView.text = array.getString(1)
        array.recycle()
    }

    fun setMainText(text: String) {
        mainView.text = text
    }
}
