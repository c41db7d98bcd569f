package com.zenberel.delivery.ui.country.list

import androidx.fragment.app.FragmentFactory
import m5.d_2
import ru.mibetec.base.model.country.Country

class SelectCountryListScreen(
    private val country: Country,
    private val onCountrySelected: (Country) -> Unit
) : d_2 {

    /**
     * The factory is unused. The same country and callback go to every fragment created.
     */
    override fun a(factory: FragmentFactory) =
        SelectCountryListFragment.newInstance(country, onCountrySelected)
}
