/*
 * Creates SelectCountryListPresenter for a fragment. It takes initialCountry from the fragment's
 * arguments and the selection callback from getState, which returns what newInstance stored with
 * putState.
 */
package com.zenberel.delivery.ui.country.list

import com.github.terrakok.cicerone.Router
import app.fragment.factory.PresenterProvider
import ru.mibetec.base.model.country.CountryStore

class SelectCountryListPresenterFactory : PresenterProvider<SelectCountryListFragment>() {

    fun providePresenter(
        fragment: SelectCountryListFragment,
        router: Router,
        countryProvider: CountryStore
    ): SelectCountryListPresenter =
        SelectCountryListPresenter(
            router,
            fragment.initialCountry,
            fragment.getState(),
            countryProvider
        )
}
