package com.zenberel.delivery.ui.profile.self_employed.registration

import androidx.fragment.app.FragmentFactory
import m5.d_2

class SelfEmployedRegistrationFlowScreen : d_2 {
    /**
     * The factory argument is ignored; every call creates a new flow fragment.
     */
    override fun a(factory: FragmentFactory): SelfEmployedRegistrationFlowFragment {
        return SelfEmployedRegistrationFlowFragment.newInstance()
    }
}
