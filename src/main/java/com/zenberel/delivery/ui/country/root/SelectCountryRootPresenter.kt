/*
 * Keeps the country being chosen, starting from the stored one or else the default, and sends it
 * to the view on first attach and after each pick. Picking opens a screen from the subcomponent,
 * whose callback replaces the choice. Confirming logs the choice to analytics, saves it, and
 * passes it to the coordinator.
 */
package com.zenberel.delivery.ui.country.root

import user.attributes.PersistentUserProperty
import com.github.terrakok.cicerone.Router
import coordinators.UnauthorizedFlowCoordinator
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.analytics.Analytics

class SelectCountryRootPresenter(
    private val coordinator: UnauthorizedFlowCoordinator,
    private val router: Router,
    private val countryProvider: CountryStore,
    private val screenFactoryContract: SelectCountryRootSubcomponent
) : BaseMoxyPresenter<SelectCountryRootView>() {

    private var selectedCountry: Country

    init {
        selectedCountry = countryProvider.getCountry() ?: countryProvider.getDefaultCountry()
    }

    private fun showSelectedCountry() {
        viewState.showSuggestedCountry(this.selectedCountry)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        showSelectedCountry()
    }

    fun confirmCountry() {
        Analytics.setUserProperty(PersistentUserProperty(selectedCountry))
        countryProvider.setCountry(selectedCountry)
        coordinator.onCountrySelected(selectedCountry)
    }

    fun selectCountry() {
        // The callback saves the picked country and shows it again. This local name hides the
        // router field, so the field is reached below as this.router.
        val router = screenFactoryContract.createRouter(this.selectedCountry) { country ->
            this.selectedCountry = country
            this.showSelectedCountry()
        }
        this.router.navigateTo(router)
    }
}
