/*
 * Builds a SimpleSelectAddressFlowPresenter from the flow fragment's own state: the fragment's
 * cicerone router becomes the inner router, its screenState becomes the selection callback, and
 * the four parameters pass through unchanged with the given screen factory.
 */
package ru.mibetec.ui.address_selection

import app.fragment.factory.PresenterProvider

class SimpleSelectAddressFlowPresenterFactory : PresenterProvider<SimpleSelectAddressFlowFragment>() {
    fun createPresenter(
        fragment: SimpleSelectAddressFlowFragment,
        screenFactoryContract: AddressSelectionFlowFactory,
    ) = SimpleSelectAddressFlowPresenter(
        innerRouter = fragment.cicerone.router,
        title = fragment.parameters.title,
        emptyQueryHint = fragment.parameters.emptyQueryHint,
        initialSelectionMode = fragment.parameters.initialSelectionMode,
        initialAddress = fragment.parameters.initialAddress,
        onAddressSelectedCallback = fragment.screenState,
        screenFactoryContract = screenFactoryContract,
    )
}
