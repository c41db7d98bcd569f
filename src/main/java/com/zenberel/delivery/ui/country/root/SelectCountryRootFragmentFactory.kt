/*
 * Cicerone screen that creates a new root fragment each time it is opened; it ignores the
 * FragmentFactory it is given.
 */
package com.zenberel.delivery.ui.country.root

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class SelectCountryRootFragmentFactory : FragmentScreen {
    override fun createFragment(
        factory: FragmentFactory
    ): SelectCountryRootFragment {
        return SelectCountryRootFragment.newInstance()
    }
}
