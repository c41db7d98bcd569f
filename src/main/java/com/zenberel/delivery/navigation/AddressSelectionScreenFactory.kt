package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.AddressSelectionFlowFactory
import ru.mibetec.ui.address_selection.SelectAddressScreen

class AddressSelectionScreenFactory : AddressSelectionFlowFactory {
    override fun createAddressSelectionScreen(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String
    ): Screen {
        // The arguments and their order match openAddressSelection in the contract point flow. The
        // result is typed as a plain Screen.
        return SelectAddressScreen(title, emptyQueryHint, initialSelectionMode, initialAddress)
    }
}
