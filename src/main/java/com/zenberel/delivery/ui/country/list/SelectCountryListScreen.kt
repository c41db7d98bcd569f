/*
 * Cicerone screen that holds the starting country and the selection callback and passes both to
 * SelectCountryListFragment.newInstance each time it creates a fragment.
 */
package com.zenberel.delivery.ui.country.list

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.model.country.Country

class SelectCountryListScreen(
    private val country: Country,
    private val onCountrySelected: (Country) -> Unit
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory) =
        SelectCountryListFragment.newInstance(country, onCountrySelected)
}
