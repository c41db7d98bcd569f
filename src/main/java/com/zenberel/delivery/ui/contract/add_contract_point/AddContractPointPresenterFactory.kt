/*
 * Creates the add-contract-point presenter from the fragment's address and address location, the
 * shared locator instance and the supplied services. It searches the fragment's ancestors for the
 * nearest one whose presenter is a FlowCoordinator and hands that presenter over as the
 * coordinator.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import daltatro.PhotoUploader
import app.fragment.factory.PresenterProvider
import app.location.BaseLocator
import geocoding.AddressRepository
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import flow.FlowCoordinator

class AddContractPointPresenterFactory : PresenterProvider<AddContractPointFragment>() {
    fun createPresenter(
        fragment: AddContractPointFragment,
        addContractPointProvider: PhotoUploader,
        geocoderProvider: AddressRepository,
        strings: StringResources
    ): AddContractPointPresenter {
        val locator = BaseLocator.getInstance()
        val address = fragment.address
        val addressLocation = fragment.addressLocation
        // Walks up the parent fragments until one exposes a flow coordinator presenter
        var parent = fragment.parentFragment
        while(parent != null) {
            // Plain Moxy fragments are checked first, then bottom-panel flow fragments; any other
            // parent type yields null and the search moves on.
            val parentPresenter = (parent as? BaseMoxyFragment<*>)?.presenter
                ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            if(parentPresenter is FlowCoordinator) {
                return AddContractPointPresenter(
                    addContractPointProvider,
                    geocoderProvider,
                    locator,
                    address,
                    addressLocation,
                    parentPresenter,
                    strings
                )
            }
            parent = parent.parentFragment
        }
        // Reached when no ancestor's presenter is a FlowCoordinator, so this fragment must be
        // hosted inside such a flow.
        throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
    }
}
