/*
 * Names the self-employed registration flow as a navigation screen, which builds a fresh
 * SelfEmployedRegistrationFlowFragment each time it is opened.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
class SelfEmployedRegistrationFlowScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): SelfEmployedRegistrationFlowFragment {
        return SelfEmployedRegistrationFlowFragment.newInstance()
    }
}
