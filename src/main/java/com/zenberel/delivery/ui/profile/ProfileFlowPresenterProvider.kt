/*
 * Builds ProfileFlowPresenter from the fragment's intent-derived profileScreen, its argument
 * segments and its cicerone router, plus the given navigator. The fragment must be attached,
 * because profileScreen calls requireActivity.
 */
package com.zenberel.delivery.ui.profile

import app.fragment.factory.PresenterProvider

class ProfileFlowPresenterProvider : PresenterProvider<ProfileFlowFragment>() {
    fun providePresenter(
        fragment: ProfileFlowFragment,
        screenFactoryContract: ProfileFlowNavigator
    ): ProfileFlowPresenter {
        return ProfileFlowPresenter(
            screenFactoryContract,
            fragment.profileScreen,
            fragment.segments,
            fragment.cicerone.router
        )
    }
}
