/*
 * Supplies SelectField with photo-specific status texts: the uploading title, the default error
 * title and the uploaded text are read from string resources once and returned by the three
 * overrides.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import app.resources.ids.AlertStrings

class PhotoField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SelectField(context, attrs, defStyleAttr) {

    /**
     * Loaded at construction, so the texts follow the configuration in effect when the view is
     * created.
     */
    private val uploadingTitle: String = context.getString(AlertStrings.generic_photo_field_uploading)

    private val errorTitle: String = context.getString(AlertStrings.generic_photo_field_error)

    private val uploadedText: String = context.getString(AlertStrings.generic_photo_field_uploaded)

    override fun getUploadingStatusTitle(): String =
            uploadingTitle

    override fun getDefaultErrorStatusTitle(): String =
            errorTitle

    override fun getUploadedStatusText(): String =
            uploadedText

}
