/*
 * Cicerone screen that opens the registration flow for a given VerificationSpec. The supplied
 * FragmentFactory is unused, because newInstance builds the fragment directly.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationV2Screen(
    private val spec: VerificationSpec,
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): RegistrationV2FlowFragment {
        return RegistrationV2FlowFragment.newInstance(spec)
    }
}
