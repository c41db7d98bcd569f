/*
 * A Cicerone screen that creates a new GetTaxiTabsFragment each time it is opened.
 */
package com.zenberel.delivery.ui.gett.tabs

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class GetTaxiTabsScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): GetTaxiTabsFragment {
        return GetTaxiTabsFragment()
    }
}
