/*
 * Builds a selectable row with a title, an optional subtitle, an icon, an action icon, an upload
 * progress bar and a status line, all inflated from Layouts.selectField. Subclasses supply the
 * status texts through three abstract getters. Setting status or errorText runs updateViews, which
 * shows, hides and recolors the action icon, the progress bar and the status line. The title,
 * minimum height and background can be set from XML attributes. When no background is given, the
 * theme's selectable item background is used.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.resources.ids.ColorIds
import app.resources.ids.Colors
import app.resources.ids.Ids
import app.resources.ids.Layouts
import app.resources.ids.StyleableIds
import ru.mibetec.base.utils.tintProgressBar
import ru.mibetec.base.utils.dpToPxInt

/**
 * Поле выбора.
 * Поведение поля зависит  от текущего Status
 */
abstract class SelectField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Each value picks one branch in updateViews.
     */
    enum class Status {
        /** информация не была отправлена на сервер */
        NOT_UPLOADED,
        /** информация отправляется на сервер */
        UPLOADING,
        /** информация была отправлена на сервер, возникла ошибка при отправке */
        ERROR,
        /** информация была отправлена на сервер */
        UPLOADED,
    }

    /**
     * В зависимости от статуса будет показано разное состояние поля на экране
     */
    var status: Status = Status.NOT_UPLOADED
        set(value) {
            // The value is stored before updateViews runs, because updateViews reads status to
            // choose what to show.
            field = value
            updateViews()
        }

    /**
     * Shown only in the ERROR state. A blank value falls back to getDefaultErrorStatusTitle(). In
     * the other states the setter redraws the views, but nothing visible changes.
     */
    var errorText: String = ""
        set(value) {
            field = value
            updateViews()
        }

    /**
     * These lookups must first be read after the inflate at 181, because lazy keeps whatever the
     * first findViewById returns, including null.
     */
    private val titleView by lazy { findViewById<TextView>(Ids.title) }

    private val subtitleView  by lazy { findViewById<TextView>(Ids.subtitle) }

    private val statusView  by lazy { findViewById<TextView>(Ids.status) }

    private val actionIcon  by lazy { findViewById<ImageView>(Ids.actionIcon) }

    private val iconView  by lazy { findViewById<ImageView>(Ids.icon) }

    private val uploadProgress by lazy { findViewById<ProgressBar>(Ids.uploadProgress) }


    init {
        LayoutInflater.from(context).inflate(Layouts.selectField, this, true)
        val padding = resources.getDimensionPixelSize(ColorIds.contentPadding)
        // Horizontal padding comes from a resource. Vertical padding is a fixed 12dp.
        val verticalPadding = dpToPxInt(12)
        setPadding(padding, verticalPadding, padding, verticalPadding)

        // 56dp is kept unless the SelectField_minHeight attribute is present.
        var minHeight = dpToPxInt(56)
        var titleText: String = ""
        var background: Drawable? = null
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableIds.SelectField, 0, 0)
            titleText = array.getString(StyleableIds.SelectField_title) ?: ""
            if (array.hasValue(StyleableIds.SelectField_minHeight)) {
                minHeight = array.getDimensionPixelSize(StyleableIds.SelectField_minHeight, minHeight)
            }

            background = array.getDrawable(StyleableIds.SelectField_background)
            array.recycle()
        }

        minimumHeight = minHeight

        titleView.text = titleText
        // Hidden here, and updateViews at 220 then decides its state.
        statusView.visibility = View.GONE

        // Links in the subtitle respond to taps through LinkMovementMethod. A tap elsewhere on the
        // subtitle is forwarded to performClick of the whole field.
        subtitleView.linksClickable = true
        subtitleView.movementMethod = LinkMovementMethod.getInstance()
        subtitleView.setOnClickListener { onSubtitleClicked(it) }
        subtitleView.visibility = View.GONE

        if (background != null) {
            ViewCompat.setBackground(this, background)
        } else {
            // resolveRefs is true, so resourceId holds the drawable behind the theme attribute.
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
        }

        uploadProgress.tintProgressBar(Colors.progressTint)

        // The status setter does not run for the initial value. This call shows the NOT_UPLOADED
        // state, which calls none of the abstract getters while the object is still being
        // constructed.
        updateViews()
    }

    /** Текст под верхней строкой */
    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) {
            // A null or blank value only hides the view and leaves the old text in place, so the
            // getter then still returns the previous subtitle.
            if (value.isNullOrBlank()) {
                subtitleView.visibility = GONE
            } else {
                subtitleView.visibility = VISIBLE
                subtitleView.setText(value, TextView.BufferType.NORMAL)
            }
        }

    /** Текст верхней строки поля */
    var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.setText(value, TextView.BufferType.NORMAL)
        }

    private fun onSubtitleClicked(view: View) {
        performClick()
    }

    /**
     * These three getters are called only from updateViews, for the UPLOADING, UPLOADED and ERROR
     * states.
     */
    protected abstract fun getUploadingStatusTitle(): String

    protected abstract fun getUploadedStatusText(): String

    protected abstract fun getDefaultErrorStatusTitle(): String

    /**
     * For example, with status ERROR and errorText "", the status line shows
     * getDefaultErrorStatusTitle() in the Colors.statusError color, the action icon is visible and
     * the progress bar is gone.
     */
    private fun updateViews() {
        when (status) {
            Status.NOT_UPLOADED -> {
                actionIcon.visibility = View.VISIBLE
                uploadProgress.visibility = View.GONE
                statusView.visibility = View.GONE
            }
            Status.UPLOADING -> {
                // INVISIBLE rather than GONE keeps the icon's space in the layout while the
                // progress bar is shown.
                actionIcon.visibility = View.INVISIBLE
                uploadProgress.visibility = View.VISIBLE
                statusView.visibility = View.VISIBLE
                statusView.setTextColor(ContextCompat.getColor(context, Colors.statusUploading))
                statusView.text = getUploadingStatusTitle()
            }
            Status.ERROR -> {
                actionIcon.visibility = View.VISIBLE
                uploadProgress.visibility = View.GONE
                statusView.visibility = View.VISIBLE
                statusView.setTextColor(ContextCompat.getColor(context, Colors.statusError))
                statusView.text = errorText.ifBlank { getDefaultErrorStatusTitle() }
            }
            Status.UPLOADED -> {
                actionIcon.visibility = View.VISIBLE
                uploadProgress.visibility = View.GONE
                statusView.visibility = View.VISIBLE
                statusView.setTextColor(ContextCompat.getColor(context, Colors.statusUploaded))
                statusView.text = getUploadedStatusText()
            }
        }
    }

    fun setIcon(resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setIcon(icon: Drawable) {
        iconView.setImageDrawable(icon)
    }
}
