/*
 * Shows a centered, padded error message that retries on tap. Init inflates the layout, picks a
 * background and sends every click to onRetryAction. showError picks the text from the throwable
 * and finds the text view through a small id-to-view cache.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import app.resources.ids.AlertStrings
import app.resources.ids.ColorIds
import app.resources.ids.Ids
import app.resources.ids.Layouts
import app.resources.ids.StyleableIds

import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called on each click of the whole view; the default does nothing until a caller sets it.
     */
    var onRetryAction: () -> Unit = {}
    private val viewCache = mutableMapOf<Int, View>()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(Layouts.error_view, this, true)

        context.resources.getDimensionPixelSize(ColorIds.contentPadding).apply {
            setPadding(this, this, this, this)
        }

        // Null when attrs is null or ErrorView_background is unset; the typed array is recycled
        // right after reading.
        val foreground: Drawable? = attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, StyleableIds.ErrorView, 0, 0).let{ typedArray ->
                typedArray.getDrawable(StyleableIds.ErrorView_background).also {
                    typedArray.recycle()
                }
            }
        }

        if (foreground != null) {
            ViewCompat.setBackground(this, foreground)
        } else {
            // Without a custom background, the theme's selectableItemBackground resource gives
            // taps visible feedback.
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
        }

        setOnClickListener { onRetryAction() }
    }


    fun showError(error: Throwable) {
        // Network text only for an ApiException whose codes include NETWORK_ERROR; any other
        // throwable gets generic text.
        if (error is ApiException && error.error.errorCodes.contains(ApiErrorCode.NETWORK_ERROR)) {
            findCachedView<TextView>(Ids.error_text)!!.setText(AlertStrings.network_error)
        } else {
            findCachedView<TextView>(Ids.error_text)!!.setText(AlertStrings.generic_error)
        }
    }
    /**
     * Returns the cached view for id, else looks it up and caches it; a missing view yields null
     * and is not cached, so the next call searches again.
     */
    private fun <V : View> findCachedView(id: Int): V? {
        return viewCache[id] as? V ?: findViewById<V>(id)?.also {
            viewCache[id] = it
        }
    }
}
