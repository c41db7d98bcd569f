/*
 * Phone checks during registration: sending a verification SMS, optionally forced, and checking an
 * already validated code, each as one Single.
 */
package registration

import app.validation.ValidationResult
import io.reactivex.Single
import verification.PhoneVerificationResult
import verification.SmsSendResult

interface RegistrationService {
    fun verifyCode(phone: String, code: ValidationResult.Valid): Single<PhoneVerificationResult>

    fun sendVerificationSms(phone: String, forceSms: Boolean): Single<SmsSendResult>
}
