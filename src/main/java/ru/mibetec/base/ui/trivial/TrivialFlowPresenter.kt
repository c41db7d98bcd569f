/*
 * Makes the given screen the inner router's root only on the first view attach, so later attaches
 * of a recreated view do not reset the flow.
 */
package ru.mibetec.base.ui.trivial

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

class TrivialFlowPresenter(
    innerRouter: Router,
    private val initialScreen: Screen
) : BaseMoxyFlowPresenter<MvpView>(innerRouter) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        innerRouter.newRootScreen(initialScreen)
    }
}
