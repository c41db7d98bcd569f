/*
 * Runs the address-selection flow on its inner router and serves as its
 * AddressSelectionCoordinator. Cancelling only exits, while a selection first passes the address
 * and its coordinates, possibly null, to the caller's callback and then exits.
 */
package ru.mibetec.ui.address_selection

import coordinator.AddressSelectionCoordinator
import com.github.terrakok.cicerone.Router
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode

class SimpleSelectAddressFlowPresenter(
    innerRouter: Router,
    private val title: String,
    private val emptyQueryHint: String,
    private val initialSelectionMode: AddressSelectionMode,
    private val initialAddress: String,
    private val onAddressSelectedCallback: (String, GeoLocation?) -> Unit,
    private val screenFactoryContract: AddressSelectionFlowFactory
) :
    BaseMoxyFlowPresenter<MvpView>(innerRouter),
    AddressSelectionCoordinator {

  override fun onCancel() {
    innerRouter.exit()
  }

  override fun onSelect(address: String, coordinates: GeoLocation?) {
    // The callback runs before exit(), so the caller receives the result before the inner router
    // leaves the screen.
    onAddressSelectedCallback.invoke(address, coordinates)
    innerRouter.exit()
  }

  /**
   * Opens the address screen in the inner container on the first attach only, as the flow's root, so that exiting it
   * leaves the flow.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    innerRouter.newRootScreen(
        screenFactoryContract.create(
            title,
            emptyQueryHint,
            initialSelectionMode,
            initialAddress
        )
    )
  }
}
