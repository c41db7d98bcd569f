/*
 * Builds the retry phone verification flow screen for registration from the form version, the
 * phone number and the verification spec.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.registration.VerificationFlowFactory
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowScreen
import ru.mibetec.model.shared.registration.VerificationSpec

class PhoneVerificationScreenFactory : VerificationFlowFactory {
    override fun createVerificationFlow(
        formVersion: RegistrationForm.Version,
        phoneNumber: String,
        spec: VerificationSpec,
        callback: () -> Unit
    ): RetryVerifyPhoneFlowScreen {
        // The callback is handed to the screen unchanged and is not invoked here;
        // RegistrationV2ScreenFactory.startVerification makes the same constructor call.
        return RetryVerifyPhoneFlowScreen(formVersion, phoneNumber, spec, callback)
    }
}
