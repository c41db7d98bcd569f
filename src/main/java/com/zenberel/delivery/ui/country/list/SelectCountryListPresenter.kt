/*
 * Presenter for the country list. It builds one row for each country with isGlobalAppAvailable,
 * sorted by English name, and marks the row equal to initialCountry. When a row is tapped, it
 * records an analytics user property, calls the callback and then leaves the screen.
 */
package com.zenberel.delivery.ui.country.list

import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import com.zenberel.delivery.ui.country.root.flagRes
import com.github.terrakok.cicerone.Router
import user.attributes.PersistentUserProperty
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.analytics.Analytics

class SelectCountryListPresenter(
    private val router: Router,
    val initialCountry: Country,
    private val onCountrySelected: (Country) -> Unit,
    private val countryProvider: CountryStore
) : BaseMoxyPresenter<SelectCountryListView>() {

    /**
     * Computed once per presenter from all Country enum values.
     */
    private val countries = Country.values().filter { it.isGlobalAppAvailable }

    /**
     * Rows are ordered by countryNameEnglish but show countryNameLocal. A country whose local name
     * starts with a different letter than its English name is therefore placed by the English one.
     */
    private fun createItems(): List<CountryItem> =
        countries
            .sortedWith(CountryNameComparator())
            .map { country ->
                CountryItem(
                    country.flagRes(),
                    country.countryNameLocal,
                    country == initialCountry,
                    country
                )
            }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The rows are built once, on first attach.
        viewState.showCountries(createItems())
    }

    /**
     * The user property is recorded and the caller is notified before router.exit() is called.
     */
    fun selectCountry(item: CountryItem) {
        // The property is set and the callback runs before router.exit, so both happen while this
        // screen is still current.
        Analytics.setUserProperty(PersistentUserProperty(item.country))
        onCountrySelected.invoke(item.country)
        router.exit()
    }

    private class CountryNameComparator : Comparator<Country> {

        /**
         * compareValues places a null name before any non-null name.
         */
        override fun compare(o1: Country, o2: Country): Int =
            compareValues(o1.countryNameEnglish, o2.countryNameEnglish)
    }
}
