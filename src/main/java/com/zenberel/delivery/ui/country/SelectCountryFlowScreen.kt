package com.zenberel.delivery.ui.country

import androidx.fragment.app.FragmentFactory
import m5.d_2

class SelectCountryFlowScreen : d_2 {

    /**
     * The factory is ignored. Each call returns a new fragment with no arguments.
     */
    override fun a(factory: FragmentFactory) = SelectCountryFlowFragment.newInstance()
}
