package com.zenberel.delivery.ui.contract.add_contract_point

import app.fragment.factory.PresenterProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.resource.strings.StringResources

class DaltaTroFlowPresenterFactory : PresenterProvider<DaltaTroFlowFragment> () {
    fun createPresenter(
        fragment: DaltaTroFlowFragment,
        screenFactoryContract: DaltaTroFlowNavigator,
        strings: StringResources
    ): DaltaTroFlowPresenter {
        // Throws ClassCastException if the fragment's cicerone router is not a Router.
        return DaltaTroFlowPresenter(
            fragment.cicerone.router as Router,
            screenFactoryContract,
            strings
        )
    }
}
