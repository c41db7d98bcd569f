package com.zenberel.delivery.ui.contract.add_contract_point;

import flow.FlowCoordinator;

import navigation.AddressSelectionScreen;

import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowScreen;

import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter;
import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.model.shared.AddressSelectionMode;

/**
 * The flow variant needs a coordinator that is both a BaseMoxyFlowPresenter and a FlowCoordinator.
 * The first opens the address selection, the second the bottom panel that adds the chosen address.
 */
public interface AddContractPointFlowNavigator {

    AddressSelectionScreen openAddressSelection(
            String title,
            String emptyQueryHint,
            AddressSelectionMode initialSelectionMode,
            String initialAddress
    );

    <C extends BaseMoxyFlowPresenter<?> & FlowCoordinator> TrivialBottomPanelFlowScreen createContractPointFlow(
            String address,
            GeoLocation courierLocation,
            C coordinator
    );

}
