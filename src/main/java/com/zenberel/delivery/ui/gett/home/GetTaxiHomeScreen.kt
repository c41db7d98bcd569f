package com.zenberel.delivery.ui.gett.home

import androidx.fragment.app.FragmentFactory
import screens.Screen

/**
 * Navigation target for the home screen, opened through Router.navigateTo.
 */
class GetTaxiHomeScreen : Screen {
    override fun createFragment(factory: FragmentFactory): GetTaxiHomeFragment {
        return GetTaxiHomeFragment.newInstance()
    }
}
