/*
 * Gives the country selection flow its root fragment factory.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.country.SelectCountryFlowPresenter
import com.zenberel.delivery.ui.country.SelectCountryFlowSubcomponent
import com.zenberel.delivery.ui.country.root.SelectCountryRootFragmentFactory

class SelectCountryScreenFactory : SelectCountryFlowSubcomponent {
    /**
     * Each call returns a new SelectCountryRootFragmentFactory built with no arguments.
     */
    override fun createRouter(selectCountryFlowPresenter: SelectCountryFlowPresenter): SelectCountryRootFragmentFactory {
        return SelectCountryRootFragmentFactory()
    }
}
