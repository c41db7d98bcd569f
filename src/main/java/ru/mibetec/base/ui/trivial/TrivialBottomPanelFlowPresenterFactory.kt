/*
 * Builds the presenter from the fragment's cicerone router, a screen made by calling the
 * fragment's stored root factory, and the onDismissed callback kept in its state.
 */
package ru.mibetec.base.ui.trivial

import app.fragment.factory.PresenterProvider

class TrivialBottomPanelFlowPresenterFactory : PresenterProvider<TrivialBottomPanelFlowFragment>() {

    fun createPresenter(fragment: TrivialBottomPanelFlowFragment): TrivialBottomPanelFlowPresenter {
        return TrivialBottomPanelFlowPresenter(
            fragment.cicerone.router,
            fragment.initialScreenFactory(),
            fragment.getState()
        )
    }
}
