/*
 * Describes the registration form screen for the navigation router. It keeps a VerificationSpec
 * and builds the fragment through newInstance, ignoring the FragmentFactory the router supplies.
 */
package com.zenberel.delivery.ui.authorization.registration

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationScreenSpec(
    private val verificationSpec: VerificationSpec
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): RegistrationFormFragment {
        return RegistrationFormFragment.newInstance(verificationSpec)
    }
}
