package com.zenberel.delivery.ui.contract.add_contract_point

import flow.FlowCallbacks
import flow.FlowCoordinator
import java.util.concurrent.TimeUnit
import navigation.InnerRouter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.AddressSelection
import ru.mibetec.model.shared.AddressSelectionMode
import vn.mibetec.R

class DaltaTroFlowPresenter(
    innerRouter: InnerRouter,
    private val screenFactoryContract: DaltaTroFlowNavigator,
    private val strings: StringResources
) : BaseMoxyFlowPresenter<HideKeyboardView>(innerRouter),
    FlowCallbacks, FlowCoordinator {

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
                placeHolder = ""
            )
        )
    }

    override fun onBackPressed() {
        innerRouter.exit()
    }

    override fun onCancel() {
        innerRouter.exit()
    }

    override fun onAddressChosen(address: String, addressLocation: AddressSelection?) {
        // The keyboard is hidden before the screen changes, so it does not stay open over the next
        // screen.
        viewState.hideKeyboard()
        // This presenter is passed on as the callbacks of the next screen.
        innerRouter.replaceScreen(
            screenFactoryContract.openAddressSelectionForFlow(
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

        // Finish the flow after a 3 second delay on the scheduler from io.b_2.d()
        val disposable = fl.a_2.M(3, TimeUnit.SECONDS)
            .A(io.b_2.d())
            .G { innerRouter.finishChain() }
        // Tied to detach, so a pending delayed finish is dropped if the view detaches within the 3
        // seconds.
        disposeOnDetach(disposable)
    }

    override fun finishIfRequested() {
        if (!finishRequested) return
        innerRouter.finishChain()
    }
}
