package com.zenberel.delivery.ui.contract.add_contract_point

import app.core.MainSchedulers
import com.github.terrakok.cicerone.Router
import coordinator.AddressSelectionCoordinator
import io.reactivex.Completable
import flow.FlowCoordinator
import java.util.concurrent.TimeUnit
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode
import vn.mibetec.R

class AddContractPointFlowPresenter(
    innerRouter: Router,
    private val screenFactoryContract: AddContractPointFlowNavigator,
    private val strings: StringResources
) : BaseMoxyFlowPresenter<HideKeyboardView>(innerRouter),
    AddressSelectionCoordinator, FlowCoordinator {

    /**
     * Set by scheduleFinish. finishIfRequested ends the chain only once this is true.
     */
    private var finishRequested = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The flow always opens on the map address picker, with an empty placeholder.
        innerRouter.navigateTo(
            screenFactoryContract.openAddressSelection(
                strings.getString(R.string.contract_add_address_selection_title),
                strings.getString(R.string.select_address_typing_hint),
                AddressSelectionMode.MAP,
                ""
            )
        )
    }

    fun onBackPressed() {
        innerRouter.exit()
    }

    override fun onCancel() {
        innerRouter.exit()
    }

    override fun onSelect(address: String, addressLocation: GeoLocation?) {
        // The keyboard is hidden before the screen changes, so it does not stay open over the next
        // screen.
        viewState.hideKeyboard()
        // This presenter is passed on as the callbacks of the next screen, a bottom panel shown over the picker (the
        // flow's navigator shows a dialog screen on top and refuses to replace a screen with one).
        innerRouter.navigateTo(
            screenFactoryContract.createContractPointFlow(
                address,
                addressLocation,
                this
            )
        )
    }

    override fun scheduleFinish(immediately: Boolean) {
        finishRequested = true
        // With immediately set, only the flag is recorded. The chain ends on the next
        // finishIfRequested call.
        if (immediately) {
            return
        }

        // Finish the flow after a 3 second delay, on the main thread
        val disposable = Completable.timer(3, TimeUnit.SECONDS)
            .observeOn(MainSchedulers.main)
            .subscribe { innerRouter.finishChain() }
        // Tied to detach, so a pending delayed finish is dropped if the view detaches within the 3
        // seconds.
        disposable.disposeOnDetach()
    }

    override fun finishIfRequested() {
        if (!finishRequested) return
        innerRouter.finishChain()
    }
}
