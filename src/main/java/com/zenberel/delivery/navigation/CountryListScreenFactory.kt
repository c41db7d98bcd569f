/*
 * Creates the country list screen for the country selection root, giving it the starting country
 * and the callback to run when a country is picked.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.country.list.SelectCountryListScreen
import com.zenberel.delivery.ui.country.root.SelectCountryRootSubcomponent
import ru.mibetec.base.model.country.Country

class CountryListScreenFactory : SelectCountryRootSubcomponent {
    override fun createRouter(initialCountry: Country, onCountrySelected: (Country) -> Unit): SelectCountryListScreen {
        // The callback is passed through untouched, so the list screen decides when to invoke it.
        return SelectCountryListScreen(initialCountry, onCountrySelected)
    }
}
