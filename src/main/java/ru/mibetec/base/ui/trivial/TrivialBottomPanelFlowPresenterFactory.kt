package ru.mibetec.base.ui.trivial

import app.fragment.factory.PresenterProvider

class TrivialBottomPanelFlowPresenterFactory : PresenterProvider<TrivialBottomPanelFlowFragment>() {

    override fun createPresenter(fragment: TrivialBottomPanelFlowFragment): TrivialBottomPanelFlowPresenter {
        return TrivialBottomPanelFlowPresenter(
            fragment.cicerone.b(),
            fragment.initialScreenFactory(),
            fragment.state
        )
    }
}
