/*
 * Cicerone navigation target that builds the subsidies fragment from its two flags; the given
 * FragmentFactory is not used.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class GovernmentSubsidiesScreen(
    private val hasSubsidies: Boolean,
    private val noSubsidiesChecked: Boolean
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): GovernmentSubsidiesFragment {
        return GovernmentSubsidiesFragment.newInstance(hasSubsidies, noSubsidiesChecked)
    }
}
