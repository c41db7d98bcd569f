/*
 * Specializes SelectField for file uploads by supplying its three status strings through the
 * overridden getters, each read once from resources when the field is built.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet

import app.resources.ids.AlertStrings

class FileField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelectField(context, attrs, defStyleAttr) {

    private val uploadingStatusTitle = context.getString(AlertStrings.generic_file_field_uploading)
    private val defaultErrorStatusTitle = context.getString(AlertStrings.generic_file_field_error)
    private val uploadedStatusText = context.getString(AlertStrings.generic_file_field_uploaded)

    /**
     * Each getter returns the same stored string on every call, so the text reflects the context's
     * resources at construction.
     */
    override fun getUploadingStatusTitle(): String = uploadingStatusTitle
    override fun getDefaultErrorStatusTitle(): String = defaultErrorStatusTitle
    override fun getUploadedStatusText(): String = uploadedStatusText
}
