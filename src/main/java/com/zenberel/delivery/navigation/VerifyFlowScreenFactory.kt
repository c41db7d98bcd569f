/*
 * Creates the phone verification screen from the form version, the phone number, whether a code
 * has been sent, and the verification spec.
 */
package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.verify.VerificationFlowFactory
import com.zenberel.delivery.ui.authorization.verify.VerifyFragmentScreen
import ru.mibetec.model.shared.registration.VerificationSpec

class VerifyFlowScreenFactory : VerificationFlowFactory {
    override fun create(
        formVersion: RegistrationForm.Version,
        phoneNumber: String,
        codeSent: Boolean,
        spec: VerificationSpec
    ): Screen {
        // The screen is returned as a plain Screen, so callers see only the navigation type; each
        // call builds a new VerifyFragmentScreen.
        return VerifyFragmentScreen(formVersion, phoneNumber, codeSent, spec)
    }
}
