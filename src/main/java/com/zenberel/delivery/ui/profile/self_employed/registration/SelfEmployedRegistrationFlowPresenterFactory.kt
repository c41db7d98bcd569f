/*
 * Builds the registration's flow presenter with the router of the flow fragment's own Cicerone, so
 * that the presenter's step screens are navigated by the flow fragment's router.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import com.zenberel.delivery.model.AuthorizationManager
import selfemployed.SelfEmployedProvider

class SelfEmployedRegistrationFlowPresenterFactory {
    fun providePresenter(
        fragment: SelfEmployedRegistrationFlowFragment,
        selfEmployedProvider: SelfEmployedProvider,
        authorizationManager: AuthorizationManager,
        stepNavigator: SelfEmployedRegistrationScreens
    ) = SelfEmployedRegistrationFlowPresenter(fragment.cicerone.router, selfEmployedProvider, authorizationManager, stepNavigator)
}
