package com.zenberel.delivery.ui.contract.add_contract_point;

import flow.FlowCoordinator;

import navigation.AddressSelectionScreen;

import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter;
import ru.mibetec.base.utils.AddressSelection;
import ru.mibetec.model.shared.AddressSelectionMode;

/**
 * The flow variant needs a coordinator that is both a BaseMoxyFlowPresenter and a FlowCoordinator.
 * Both methods return the AddressSelectionScreen they open.
 */
public interface DaltaTroFlowNavigator {

    AddressSelectionScreen openAddressSelection(
            String requestKey,
            String address,
            AddressSelectionMode mode,
            String title
    );

    <C extends BaseMoxyFlowPresenter<?> & FlowCoordinator> AddressSelectionScreen openAddressSelectionForFlow(
            String requestKey,
            AddressSelection addressSelection,
            C presenterRequestFlowCoordinator
    );

}
