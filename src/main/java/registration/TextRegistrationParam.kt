package registration

import com.zenberel.delivery.model.registration.ParamType

/**
 * Registration parameter whose value must be a String, trimmed when sent.
 */
class TextRegistrationParam(name: String): RegistrationParam2(name, ParamType.TEXT) {
}
