/*
 * Builds the flow presenter from fragment state and injected services: the router comes from the
 * fragment's cicerone, the device flag from its arguments and the country requirement from the
 * global build flag.
 */
package com.zenberel.delivery.ui.unauthorized

import app.config.AppBuildConfig
import courier.CourierRepository
import app.core2.LifecycleCallbacks
import app.fragment.factory.PresenterProvider
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.resource.strings.StringResources

class UnauthorizedFlowPresenterFactory :
    PresenterProvider<UnauthorizedFlowFragment>() {
    fun createPresenter(
        fragment: UnauthorizedFlowFragment,
        courierProvider: CourierRepository,
        countryProvider: CountryStore,
        unauthorizedFlowScreenFactoryContract: UnauthorizedFlowDependencies,
        strings: StringResources,
        dependenciesScopeHandler: LifecycleCallbacks
    ): UnauthorizedFlowPresenter {
        // countryRequired follows isGlobalBuild, so the getSession screen for a missing country
        // can appear only in global builds.
        return UnauthorizedFlowPresenter(
            innerRouter = fragment.cicerone.router,
            countryRequired = AppBuildConfig.isGlobalBuild,
            loggedOutByAnotherDevice = fragment.isLoggedOutByAnotherDevice,
            courierProvider = courierProvider,
            countryProvider = countryProvider,
            unauthorizedFlowScreenFactoryContract = unauthorizedFlowScreenFactoryContract,
            strings = strings,
            dependenciesScopeHandler = dependenciesScopeHandler
        )
    }
}
