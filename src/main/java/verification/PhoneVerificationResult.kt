/*
 * Lists the possible outcomes of a phone verification attempt; only Failure and
 * RegistrationRequired carry data.
 */
package verification

import ru.mibetec.base.utils.StringValue

sealed class PhoneVerificationResult {
    object Unavailable : PhoneVerificationResult()
    data class Failure(val message: StringValue) : PhoneVerificationResult()
    data class RegistrationRequired(val number: String, val code: String) : PhoneVerificationResult()
    object Cancelled : PhoneVerificationResult()
}
