/*
 * Creates the presenter from the fragment's cicerone router and a screen freshly built by its
 * initialScreenBuilder.
 */
package ru.mibetec.base.ui.trivial

import app.fragment.factory.PresenterProvider

class TrivialFlowPresenterFactory : PresenterProvider<TrivialFlowFragment>() {

    fun createPresenter(fragment: TrivialFlowFragment): TrivialFlowPresenter {
        return TrivialFlowPresenter(fragment.cicerone.router, fragment.initialScreenBuilder.createScreen())
    }
}
