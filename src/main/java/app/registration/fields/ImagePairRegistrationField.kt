/*
 * Holds a pair of photos as one form item group, each photo sent under its own IMAGE-type
 * registration param. Construction checks the types of both params. isComplete and the
 * required-field validation both depend on whether each bitmap is set. writeTo and readFrom move
 * the two bitmaps to and from a request builder together.
 */
package app.registration.fields

import android.graphics.Bitmap
import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import registration.RegistrationRequestBuilder
import ru.mibetec.model.courier.local.models.Photo

abstract class ImagePairRegistrationField(
        private val firstRegistrationParam: RegistrationParam,
        private val secondRegistrationParam: RegistrationParam,
        position: Int,
        index: Int,
        count: Int = 0,
        val firstPhoto: Photo.Type,
        val secondPhoto: Photo.Type,
        required: Boolean,
        var firstBitmap: Bitmap? = null,
        var secondBitmap: Bitmap? = null
) : FormItemGroup(position, index, count, required) {

    init {
        check(firstRegistrationParam.paramType == ParamType.IMAGE) { "${firstRegistrationParam.paramName} is not an image parameter" }
        check(secondRegistrationParam.paramType == ParamType.IMAGE) { "${secondRegistrationParam.paramName} is not an image parameter" }
    }

    /**
     * Complete only when both bitmaps are present, so one photo alone does not count.
     */
    override fun isComplete(): Boolean {
        return firstBitmap != null && secondBitmap != null
    }

    override val validationError: ValidationError?
        get() =
            when {
                // Missing either bitmap fails a required field: first set and second null gives
                // REQUIRED_FIELD_EMPTY.
                isRequired && (firstBitmap == null || secondBitmap == null) -> ValidationError.REQUIRED_FIELD_EMPTY
                else -> null
            }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        // Both params are written every time, so an unset bitmap is passed as null.
        requestBuilder.addParam(firstRegistrationParam, firstBitmap)
        requestBuilder.addParam(secondRegistrationParam, secondBitmap)
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // Each side resets to null on its own when its stored value is missing or not a Bitmap.
        firstBitmap = requestBuilder.getParam(firstRegistrationParam) as? Bitmap
        secondBitmap = requestBuilder.getParam(secondRegistrationParam) as? Bitmap
    }
}
