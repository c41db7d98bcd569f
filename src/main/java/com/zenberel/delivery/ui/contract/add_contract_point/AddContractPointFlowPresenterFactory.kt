/*
 * Builds the flow presenter from the fragment's Cicerone router, the supplied navigator and the
 * string resources.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import app.fragment.factory.PresenterProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.resource.strings.StringResources

class AddContractPointFlowPresenterFactory : PresenterProvider<AddContractPointFlowFragment> () {
    fun createPresenter(
        fragment: AddContractPointFlowFragment,
        screenFactoryContract: AddContractPointFlowNavigator,
        strings: StringResources
    ): AddContractPointFlowPresenter {
        // The fragment's cicerone router is cast to Router, so any other router type there throws
        // ClassCastException here.
        return AddContractPointFlowPresenter(
            fragment.cicerone.router as Router,
            screenFactoryContract,
            strings
        )
    }
}
