/*
 * Decides the first screen of the sign-in flow and routes the coordinator callbacks from the
 * nested screens. On first attach it may show the another-device warning, then opens orders if a
 * courier exists, the getSession screen when a country is required but none is stored, or the
 * getAnalytics screen otherwise. Registration swaps the root screen, and a country choice either
 * continues in place or clears data and restarts the activity. Skip, cancel and orders requests
 * all leave for the authorized screen.
 */
package com.zenberel.delivery.ui.unauthorized

import com.zenberel.utils.CacheCleaner
import coordinators.OrdersCoordinator
import coordinators.RegistrationCoordinator
import coordinators.UnauthorizedFlowCoordinator
import courier.CourierRepository
import app.core2.LifecycleCallbacks
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import vn.mibetec.R

class UnauthorizedFlowPresenter(
    innerRouter: Router,
    private val countryRequired: Boolean,
    private val loggedOutByAnotherDevice: Boolean,
    private val courierProvider: CourierRepository,
    private val countryProvider: CountryStore,
    private val unauthorizedFlowScreenFactoryContract: UnauthorizedFlowDependencies,
    private val strings: StringResources,
    private val dependenciesScopeHandler: LifecycleCallbacks
) : BaseMoxyFlowPresenter<UnauthorizedFlowView>(innerRouter), OrdersCoordinator,
    UnauthorizedFlowCoordinator, RegistrationCoordinator {

    /**
     * The fallback country is read once at construction; onCountrySelected compares against it,
     * not against the country stored later.
     */
    private val country: Country = countryProvider.getFallbackCountry()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The warning is shown before routing, even when a courier is present and the flow goes
        // straight to orders.
        if (loggedOutByAnotherDevice) {
            viewState.openLoggedOutByAnotherDeviceWarning(
                strings.getString(R.string.warning),
                strings.getString(R.string.error_logged_on_another_device)
            )
        }

        val currentCourier = courierProvider.getCurrentCourier()

        if (currentCourier != null) {
            viewState.openAuthorizedScreen()
        } else if (countryRequired && countryProvider.getCountry() == null) {
            // With a required but missing country, the flow starts at the getSession screen.
            innerRouter.newRootScreen(unauthorizedFlowScreenFactoryContract.getSession())
        } else {
            innerRouter.newRootScreen(unauthorizedFlowScreenFactoryContract.getAnalytics())
        }
    }

    /**
     * Registration replaces the whole nested stack with the getRouter screen rather than pushing
     * onto it.
     */
    override fun onRegisterClicked() {
        innerRouter.newRootScreen(unauthorizedFlowScreenFactoryContract.getRouter())
    }

    override fun onSkipped() {
        viewState.openAuthorizedScreen()
    }

    /**
     * The choice is saved before the comparison, and the dependency scope is stopped on both
     * branches.
     */
    override fun onCountrySelected(country: Country) {
        countryProvider.setCountry(country)
        dependenciesScopeHandler.onStop()
        // Choosing the fallback country continues to the getAnalytics screen without a restart.
        if (country == this.country) {
            innerRouter.newRootScreen(unauthorizedFlowScreenFactoryContract.getAnalytics())
        } else {
            // Another country: clear cached data, reset the dependency scope and restart the screen.
            CacheCleaner.clearAppData()
            dependenciesScopeHandler.onStart()
            dependenciesScopeHandler.onError()
            dependenciesScopeHandler.onStop()
            viewState.restartUnauthorizedScreen()
        }
    }

    override fun onOrdersRequested() {
        viewState.openAuthorizedScreen()
    }

    override fun onCancelled() {
        viewState.openAuthorizedScreen()
    }
}
