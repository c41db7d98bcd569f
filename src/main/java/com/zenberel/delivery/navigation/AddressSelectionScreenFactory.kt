/*
 * Supplies the address selection flow with its screen by building a SelectAddressScreen from the
 * title, hint, starting mode and starting address it is given.
 */
package com.zenberel.delivery.navigation

import navigation.AddressSelectionScreen
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.AddressSelectionFlowFactory
import ru.mibetec.ui.address_selection.SelectAddressScreen

class AddressSelectionScreenFactory : AddressSelectionFlowFactory {
    /**
     * The method returns the screen as AddressSelectionScreen, so callers see only that type; it
     * builds a new instance on each call.
     */
    override fun create(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String
    ): AddressSelectionScreen {
        // The arguments and their order match openAddressSelection in the contract point flow.
        return SelectAddressScreen(title, emptyQueryHint, initialSelectionMode, initialAddress)
    }
}
