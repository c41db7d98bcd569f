/*
 * Registration parameter whose value must be a Boolean, sent as a flag string.
 */
package registration

import com.zenberel.delivery.model.registration.ParamType

class BooleanRegistrationParam(name: String): RegistrationParam2(name, ParamType.BOOLEAN) {
}
