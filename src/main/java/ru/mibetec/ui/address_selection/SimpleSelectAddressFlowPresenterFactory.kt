package ru.mibetec.ui.address_selection

import app.fragment.factory.PresenterProvider

class SimpleSelectAddressFlowPresenterFactory : PresenterProvider<SimpleSelectAddressFlowFragment>() {
    /**
     * Everything except screenFactoryContract comes from the fragment's parameters, router and
     * bridge, so these must be ready before this is called.
     */
    fun createPresenter(
        fragment: SimpleSelectAddressFlowFragment,
        screenFactoryContract: ScreenFactoryContract,
    ) = SimpleSelectAddressFlowPresenter(
        router = fragment.cicerone.router,
        title = fragment.parameters.title,
        emptyQueryHint = fragment.parameters.emptyQueryHint,
        selectionMode = fragment.parameters.selectionMode,
        initialAddress = fragment.parameters.initialAddress,
        onAddressSelectedBridge = fragment.onAddressSelectedBridge,
        screenFactoryContract = screenFactoryContract,
    )
}
