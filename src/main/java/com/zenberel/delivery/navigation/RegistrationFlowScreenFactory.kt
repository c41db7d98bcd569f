/*
 * Creates the authorization screens. One is a number screen for a form version, and two are built
 * from a verification spec alone. The fourth is a verify screen that also carries the phone number
 * and whether a code was already sent. Every method returns a new object and keeps no state.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.AuthorizationRequests
import com.zenberel.delivery.ui.authorization.number.NumberScreen
import com.zenberel.delivery.ui.authorization.registration.RegistrationScreenSpec
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Screen
import com.zenberel.delivery.ui.authorization.verify.VerifyFragmentScreen
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationFlowScreenFactory : AuthorizationRequests {
    override fun loadRegistrationForm(formVersion: RegistrationForm.Version): NumberScreen {
        return NumberScreen(formVersion)
    }

    override fun confirmVerificationCode(spec: VerificationSpec): RegistrationScreenSpec {
        // This method only wraps the spec in a RegistrationScreenSpec; it confirms nothing itself.
        return RegistrationScreenSpec(spec)
    }

    override fun resendVerificationCode(spec: VerificationSpec): RegistrationV2Screen {
        return RegistrationV2Screen(spec)
    }

    override fun registerUser(
        formVersion: RegistrationForm.Version,
        phoneNumber: String,
        codeSent: Boolean,
        spec: VerificationSpec
    ): VerifyFragmentScreen {
        // VerifyFragmentScreen receives the same four arguments, in the same order, as in
        // VerifyFlowScreenFactory.create.
        return VerifyFragmentScreen(formVersion, phoneNumber, codeSent, spec)
    }
}
