/*
 * Builds a RegionListPresenter for a fragment, taking the country from the fragment's arguments
 * through selectedCountry. The fragment must therefore have been created with the Bundle from
 * newScreen before this is called.
 */
package com.zenberel.delivery.ui.region

import app.fragment.factory.FragmentBase
import app.factory.OrderListState
import app.region.RegionProvider
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.resource.strings.StringResources

class RegionListPresenterFactory : FragmentBase<RegionListFragment>() {

    fun createPresenter(
            fragment: RegionListFragment,
            countryProviderContract: CountryStore,
            regionProviderContract: RegionProvider,
            orderListItemsProvider: OrderListState,
            strings: StringResources
    ) = RegionListPresenter(
            fragment.selectedCountry,
            countryProviderContract,
            regionProviderContract,
            orderListItemsProvider,
            strings
    )

}
