/*
 * Wires a SelfEmployedFlowPresenter for a given fragment. The fragment's cicerone router becomes
 * the inner router, so flow navigation stays inside that fragment. The other dependencies are
 * passed through unchanged.
 */
package com.zenberel.delivery.ui.profile.self_employed

import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.PresenterProvider

class SelfEmployedFlowPresenterFactory : PresenterProvider<SelfEmployedFlowFragment>() {
    fun buildPresenter(
        fragment: SelfEmployedFlowFragment,
        authorizationManager: AuthorizationManager,
        screenFactoryContract: SelfEmployedFlowComponent
    ): SelfEmployedFlowPresenter {
        return SelfEmployedFlowPresenter(
            innerRouter = fragment.cicerone.router,
            authorizationManager = authorizationManager,
            screenFactoryContract = screenFactoryContract,
        )
    }
}
