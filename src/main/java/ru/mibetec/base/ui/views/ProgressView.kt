/*
 * Shows a centered progress bar with a title line underneath, all laid out as a vertical
 * LinearLayout. The layout is inflated into this view, padded with ColorIds.contentPadding on
 * every side, and the bar is tinted with Colors.progressTint. The text property reads and writes
 * the title child, found through findCachedView.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.resources.ids.ColorIds
import app.resources.ids.Colors
import app.resources.ids.Ids
import app.resources.ids.Layouts
import ru.mibetec.base.utils.tintProgressBar

/**
 * Вертикальный LinearLayout
 */
class ProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Child views keyed by id. Only lookups that find a view are stored, so an id that is missing
     * is searched again on every call.
     */
    private val views = mutableMapOf<Int, View>()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // attachToRoot is true, so the inflated children become direct children of this view and
        // findViewById can see them.
        LayoutInflater.from(context).inflate(Layouts.progressView, this, true)
        val padding = context.resources.getDimensionPixelSize(ColorIds.contentPadding)
        setPadding(padding, padding, padding, padding)
        val progressBar = findCachedView(Ids.progressBar) as ProgressBar
        progressBar.tintProgressBar(Colors.progressTint)

    }

    /**
     * If the layout has no Ids.title view, findCachedView returns null and the cast throws instead
     * of returning empty text.
     */
    var text: CharSequence
        get() = (findCachedView(Ids.title) as TextView).text
        set(value) {
            (findCachedView(Ids.title) as TextView).text = value
        }

    private fun findCachedView(id: Int): View? {
        return views[id] ?: findViewById<View>(id)?.also {
            views[id] = it
        }
    }
}
