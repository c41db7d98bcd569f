/*
 * Chooses the flow's first screen once, when the first view attaches, and sets it as the inner
 * router's new root. Non-empty deep-link segments take priority; otherwise the possibly null
 * ProfileScreen goes to openScreen. For example, segments ["settings"] ignore screen entirely.
 */
package com.zenberel.delivery.ui.profile

import com.github.terrakok.cicerone.Router
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

class ProfileFlowPresenter(
    private val screenFactoryContract: ProfileFlowNavigator,
    private val screen: ProfileScreen?,
    private val segments: List<String>,
    router: Router
) :
    BaseMoxyFlowPresenter<MvpView>(router) {

    override fun onFirstViewAttach() {
        innerRouter.newRootScreen(
            if (segments.isNotEmpty()) {
                screenFactoryContract.openScreens(segments)
            } else {
                screenFactoryContract.openScreen(screen)
            }
        )
    }
}
