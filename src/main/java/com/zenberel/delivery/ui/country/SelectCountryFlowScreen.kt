/*
 * Cicerone screen that builds a new SelectCountryFlowFragment each time it is opened.
 */
package com.zenberel.delivery.ui.country

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class SelectCountryFlowScreen : FragmentScreen {

    override fun createFragment(factory: FragmentFactory) = SelectCountryFlowFragment.newInstance()
}
