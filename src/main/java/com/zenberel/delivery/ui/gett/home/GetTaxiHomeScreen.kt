/*
 * Navigation screen that ignores the given FragmentFactory and builds GetTaxiHomeFragment through
 * newInstance.
 */
package com.zenberel.delivery.ui.gett.home

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class GetTaxiHomeScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): GetTaxiHomeFragment {
        return GetTaxiHomeFragment.newInstance()
    }
}
