package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import androidx.fragment.app.FragmentFactory
import navigation.Screen2

/**
 * Carries both flags unchanged into the fragment it creates.
 */
class GovernmentSubsidiesScreen(
    private val hasSubsidies: Boolean,
    private val noSubsidiesChecked: Boolean
) : Screen2 {

    override fun createFragment(factory: FragmentFactory): GovernmentSubsidiesFragment {
        return GovernmentSubsidiesFragment.newInstance(hasSubsidies, noSubsidiesChecked)
    }
}
