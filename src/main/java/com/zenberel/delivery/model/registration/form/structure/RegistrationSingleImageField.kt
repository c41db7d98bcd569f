package com.zenberel.delivery.model.registration.form.structure

import android.graphics.Bitmap
import app.registration.fields.FormItemGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParam
import registration.RegistrationRequestBuilder
import ru.mibetec.model.courier.local.models.Photo

/**
 * One photo of the registration form, taken by the camera as photoType (or picked from the gallery
 * when the field allows it).
 */
open class RegistrationSingleImageField(
    val param: RegistrationParam,
    @StringRes val title: Int,
    @StringRes val hintResId: Int = 0,
    private val photoType: Photo.Type,
    required: Boolean = false,
    val requiresBitmap: Boolean = false,
    val displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
    val isEnabled: Boolean = true,
    isDetailField: Boolean = false,
    @LayoutRes explanationLayoutRes: Int = 0,
    var bitmap: Bitmap? = null
) : FormItemGroup(title, hintResId, explanationLayoutRes, required, isDetailField) {

    enum class ImageFieldDisplayStyle {
        SMALL, LARGE, LARGE_CENTERED
    }

    init {
        // Construction throws IllegalStateException unless the parameter is declared IMAGE.
        check(param.paramType == ParamType.IMAGE) { "${param.paramName} is not an image parameter" }
    }

    /**
     * A field that requires a fresh bitmap is filled by the camera only.
     */
    val isGalleryAllowed: Boolean
        get() = !requiresBitmap

    fun getPhotoType(): Photo.Type = photoType

    override fun isComplete(): Boolean = bitmap != null

    override val validationError: ValidationError? get() =
        if (isRequired && bitmap == null) ValidationError.REQUIRED_FIELD_EMPTY else null

    override fun writeTo(builder: RegistrationRequestBuilder) {
        builder.addParam(param, bitmap)
    }

    override fun readFrom(builder: RegistrationRequestBuilder) {
        bitmap = builder.getParam(param) as? Bitmap
    }
}
