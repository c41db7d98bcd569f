/*
 * Keeps at most one chosen file for a FILE-type registration param and moves it to and from a
 * request builder. Construction fails unless the param type is FILE. Validation only checks that a
 * required field has a file.
 */
package app.registration.fields

import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder
import java.io.File

/**
 * maxSize defaults to 10 * 1024 * 1024 = 10,485,760 bytes.
 */
abstract class FileRegistrationField(
        val registrationParam: RegistrationParam,
        val maxFiles: Int,
        val minFiles: Int,
        val minSize: Int,
        val supportedMimeTypes: List<String>,
        required: Boolean,
        var file: File? = null,
        val maxSize: Int = 10 * 1024 * 1024
) : RegistrationField(required) {

    init {
        check(registrationParam.paramType == ParamType.FILE) { "${registrationParam.paramName} is not a file parameter" }
    }

    override val validationError: ValidationError?
        get() = when {
            isRequired && file == null -> ValidationError.REQUIRED_FIELD_EMPTY
            else -> null
        }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(registrationParam, file)
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // Anything that is not a File, including a missing value, clears the field to null.
        file = requestBuilder.getParam(registrationParam) as? File
    }
}
