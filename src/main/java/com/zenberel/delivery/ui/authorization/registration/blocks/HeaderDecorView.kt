/*
 * Renders a registration header decor. The view inflates its layout into itself, and assigning
 * item binds the title, removes the container margins for the WITHOUT_MARGIN style and may append
 * the required mark. Child views come from an id-keyed cache.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToText
import app.core2.ViewIds
import vn.mibetec.R

class HeaderDecorView : LinearLayout {
    private val viewCache = mutableMapOf<Int, View>()

    var item: HeaderDecor
        get() = _item
        set(value) {
            this._item = value
            (findChildView(ViewIds.title) as TextView).setText(value.size)

            // Headers displayed without margin get their margins removed.
            if (this.item.displayStyle == HeaderDecor.HeaderDecorDisplayStyle.WITHOUT_MARGIN) {
                // Throws if the layout lacks headerContainer. The existing params are zeroed in
                // place, and requestLayout is needed for the change to take effect.
                val params: LayoutParams = findChildView(ViewIds.headerContainer)!!.getLayoutParams() as LinearLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                findChildView(ViewIds.headerContainer)!!.requestLayout()
            }

            if (this.item.hasDivider) {
                appendRequiredMarkToText(findChildView(ViewIds.title) as TextView)
            }
        }

    /**
     * Backs item; reading item before its first assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _item: HeaderDecor

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        // attachToRoot is true, so the inflated children become direct children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.registration_header_decor_view, this, true)
    }

    fun findChildView(id: Int): View? = viewCache.getOrPut(id) {
        findViewById(id) ?: return null
    }
}
