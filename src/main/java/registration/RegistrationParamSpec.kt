package registration

import com.zenberel.delivery.model.registration.ParamType

/**
 * A registration parameter: the key it is sent under and how its value is captured.
 */
interface RegistrationParamSpec {
    val paramName: String
    val paramType: ParamType
}
