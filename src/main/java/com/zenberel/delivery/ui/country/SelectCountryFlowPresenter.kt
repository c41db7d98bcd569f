/*
 * Presenter of the country flow that opens the flow's first screen and forwards the chosen country
 * to a coordinator found higher up. It implements UnauthorizedFlowCoordinator itself so it can
 * pass itself to screenFactory.createRouter.
 */
package com.zenberel.delivery.ui.country

import com.github.terrakok.cicerone.Router
import coordinators.UnauthorizedFlowCoordinator
import moxy.MvpView
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

class SelectCountryFlowPresenter(
    innerRouter: Router,
    private val coordinator: UnauthorizedFlowCoordinator,
    private val screenFactory: SelectCountryFlowSubcomponent
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), UnauthorizedFlowCoordinator {

    override fun onCountrySelected(country: Country) = coordinator.onCountrySelected(country)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach only once per presenter, so the root screen is not reset
        // when the view is recreated.
        innerRouter.newRootScreen(screenFactory.createRouter(this))
    }
}
