/*
 * Navigation screen for the code entry step that holds the form version, phone number, spec and
 * whether a code was already sent, and passes them to VerifyFragment.createInstance.
 */
package com.zenberel.delivery.ui.authorization.verify

import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.model.shared.registration.VerificationSpec
import com.github.terrakok.cicerone.androidx.FragmentScreen

class VerifyFragmentScreen(
    private val formVersion: RegistrationForm.Version,
    private val phoneNumber: String,
    private val codeSent: Boolean,
    private val spec: VerificationSpec
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): VerifyFragment {
        // codeSent lets the presenter start the resend countdown without sending a first code.
        return VerifyFragment.createInstance(formVersion, phoneNumber, codeSent, spec)
    }
}
