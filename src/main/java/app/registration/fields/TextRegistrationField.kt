/*
 * Holds a text answer for a TEXT-type registration param, along with display settings such as
 * input type, hint, mask and length limits. Each assignment to value is forwarded through
 * postValue to an observable holder, so readFrom restoring a value also notifies observers.
 * Validation only checks that a required value is not null or blank.
 */
package app.registration.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import kotlin.properties.Delegates.observable
import registration.RegistrationParamSpec
import registration.RegistrationRequestBuilder
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.utils.ObservableValue

abstract class TextRegistrationField @JvmOverloads constructor(
        val registrationParam: RegistrationParamSpec,
        required: Boolean,
        val inputType: Int,
        @StringRes val hint: Int,
        val minLength: Int = 0,
        val mask: String? = null,
        val digits: String? = null,
        val defValue: String? = null,
        val exampleText: String? = null,
        val maxLength: Int = Int.MAX_VALUE,
        val lines: Int = 0,
        val label: String? = null,
        val alert: AlertMessage? = null
) : RegistrationField(required) {

    private val valueHolder = ObservableValue<String>()

    // Publishes every new value to the holder's observers
    open fun postValue(value: String?) {
        valueHolder.post(value)
    }

    /**
     * The delegate's initial null is not posted; only later assignments reach postValue. Because
     * postValue is open, a subclass that overrides it changes what observers receive.
     */
    var value: String? by observable<String?>(null) { _, _, newValue ->
        postValue(newValue)
    }

    override val validationError: ValidationError?
        get() = when {
            // Whitespace-only text such as "  " counts as empty for a required field.
            isRequired && value.isNullOrBlank() -> ValidationError.REQUIRED_FIELD_EMPTY
            else -> null
        }

    init {
        check(registrationParam.paramType == ParamType.TEXT) { "${registrationParam.paramName} is not a text parameter" }
    }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(registrationParam, value)
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // A non-String or missing value becomes null, and that null is still posted to observers.
        value = requestBuilder.getParam(registrationParam) as? String
    }
}
