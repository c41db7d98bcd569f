/*
 * Builds the screens of the add-contract-point flow: a bottom-panel-wrapped AddContractPointScreen
 * for the point itself, and a SelectAddressScreen for choosing an address. The first method ties
 * the wrapped screen's close action to the coordinator it is given, so that coordinator decides
 * when the flow ends. The second method returns a new screen built from its four arguments and
 * keeps no state.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowNavigator
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointScreen
import flow.FlowCoordinator
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowScreen
import ru.mibetec.base.ui.trivial.wrapBottomPanel
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.SelectAddressScreen

class AddContractPointFlowScreenFactory : AddContractPointFlowNavigator {
    override fun <C> createContractPointFlow(
        address: String,
        courierLocation: GeoLocation?,
        coordinator: C
    ): TrivialBottomPanelFlowScreen where C : BaseMoxyFlowPresenter<*>, C : FlowCoordinator {
        // The coordinator must be both a presenter and a FlowCoordinator. The trailing lambda
        // hands control back to it through finishIfRequested.
        return AddContractPointScreen(address, courierLocation).wrapBottomPanel {
            // This runs when the bottom panel calls its lambda, not when the screen is built; the
            // closure captures the coordinator instance and uses it at that later moment.
            coordinator.finishIfRequested()
        }
    }

    override fun openAddressSelection(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String
    ): SelectAddressScreen {
        // Each call builds a new screen and passes the arguments through unchecked, so an empty
        // initialAddress reaches the screen as it is.
        return SelectAddressScreen(title, emptyQueryHint, initialSelectionMode, initialAddress)
    }
}
