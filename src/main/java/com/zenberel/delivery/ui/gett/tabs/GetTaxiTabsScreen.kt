package com.zenberel.delivery.ui.gett.tabs

import androidx.fragment.app.FragmentFactory
import m5.d_2

class GetTaxiTabsScreen : d_2 {
    /**
     * Returns a new GetTaxiTabsFragment on every call.
     */
    override fun a(factory: FragmentFactory): GetTaxiTabsFragment {
        return GetTaxiTabsFragment()
    }
}
