package com.zenberel.delivery.ui.country.root

import androidx.fragment.app.FragmentFactory
import m5.d_2

class SelectCountryRootFragmentFactory : d_2 {
    /**
     * The given FragmentFactory is unused; each call returns a new fragment.
     */
    override fun a(
        factory: FragmentFactory
    ): SelectCountryRootFragment {
        return SelectCountryRootFragment.newInstance()
    }
}
