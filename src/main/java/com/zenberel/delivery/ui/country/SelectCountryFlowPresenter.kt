package com.zenberel.delivery.ui.country

import l5.m_2
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import selection.CountrySelectionCoordinator
import selection.CountrySelectionListener

class SelectCountryFlowPresenter(
    innerRouter: m_2,
    private val coordinator: CountrySelectionCoordinator,
    private val screenFactory: SelectCountryFlowSubcomponent
) : BaseMoxyFlowPresenter<Any>(innerRouter), CountrySelectionListener {

    /**
     * Forwards the selection to the coordinator that the factory found in a parent fragment.
     */
    override fun onCountrySelected(country: Country) = coordinator.onCountrySelected(country)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs only on the first attach, with this presenter as the listener.
        innerRouter.h(screenFactory.createRouter(this))
    }
}
