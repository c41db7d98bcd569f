/*
 * Drives the bottom-panel flow: the initial screen becomes the inner router's root on first
 * attach, and back or close only ask the view to hide the panel.
 */
package ru.mibetec.base.ui.trivial

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

class TrivialBottomPanelFlowPresenter(
    innerRouter: Router,
    private val initialScreen: Screen,
    private val onDismissed: () -> Unit
) : BaseMoxyFlowPresenter<TrivialBottomPanelFlowFragmentApi>(innerRouter) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        innerRouter.newRootScreen(initialScreen)
    }

    fun handleBack() {
        viewState.hidePanel()
    }

    fun handleCloseClick() {
        viewState.hidePanel()
    }

    fun handleCollapsed() {
        // The callback runs before the view is told to dismiss.
        onDismissed.invoke()
        viewState.dismiss()
    }
}
