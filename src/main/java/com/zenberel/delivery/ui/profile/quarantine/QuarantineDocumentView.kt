/*
 * Builds a vertical tile from a layout. The title always goes into documentTitle, and the Style
 * decides what is appended to documentContainer: a TextView with a leading icon and its own
 * caption for Text, or a bare ImageView for Icon.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.core2.ViewIds
import ru.mibetec.base.utils.dpToPxInt
import androidx.core.content.ContextCompat.getDrawable
import ru.mibetec.base.utils.setCompoundDrawables
import vn.mibetec.R

/**
 * Элемент документа: заголовок и иконка либо текст с иконкой
 */
class QuarantineDocumentView
/**
 * Title and style are required, so the view is created from code only and cannot be inflated from
 * XML.
 */
constructor(context: Context,
            title: String,
            style: Style,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Attaches the layout to this view, so the findViewById lookups below find its children.
        inflate(context, R.layout.quarantine_document_view, this)
        orientation = VERTICAL

        when (style) {
            is Style.Text -> {
                val button = TextView(context).apply {
                    setCompoundDrawables(getDrawable(context, style.iconResId))
                    // Puts an 8 dp gap, converted to pixels, between the icon and the caption.
                    compoundDrawablePadding = dpToPxInt(8)
                    gravity = Gravity.CENTER_VERTICAL
                    setIncludeFontPadding(false)
                    text = style.title
                }
                findViewById<LinearLayout>(ViewIds.documentContainer).addView(button)
            }
            is Style.Icon -> {
                val button = ImageView(context).apply {
                    setImageResource(style.iconResId)
                }
                findViewById<LinearLayout>(ViewIds.documentContainer).addView(button)
            }
        }

        findViewById<TextView>(ViewIds.documentTitle).text = title
    }

    // Sealed, so the when in init is exhaustive without an else; a new subtype needs its own
    // branch there.
    sealed class Style {
        data class Text(
                @DrawableRes val iconResId: Int,
                val title: String
        ) : Style()

        data class Icon(
                @DrawableRes val iconResId: Int
        ) : Style()
    }
}
