/*
 * Base registration parameter that fixes a name and value type at construction.
 */
package registration

import com.zenberel.delivery.model.registration.ParamType

abstract class RegistrationParam2(
    override val paramName: String,
    override val paramType: ParamType
): RegistrationParamSpec {
}
