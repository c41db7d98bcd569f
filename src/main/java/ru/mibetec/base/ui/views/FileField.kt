package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet

import app.resources.ids.AlertStrings

class FileField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelectField(context, attrs, defStyleAttr) {

    /**
     * These strings are resolved once, at construction, from the constructor's context.
     */
    override val uploadingStatusTitle = context.getString(AlertStrings.generic_file_field_uploading)
    override val defaultErrorStatusTitle = context.getString(AlertStrings.generic_file_field_error)
    override val uploadedStatusText = context.getString(AlertStrings.generic_file_field_uploaded)
}
