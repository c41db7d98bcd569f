/*
 * Builds a new SelfEmploymentCompletePresenter on each call, handing on the self-employment
 * provider, router, authorization manager and strings in the order the constructor takes them.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import com.zenberel.delivery.model.AuthorizationManager
import navigation.Router
import ru.mibetec.base.resource.strings.StringResources
import selfemployed.SelfEmployedProvider

class SelfEmploymentCompletePresenterFactory {
    fun providePresenter(
        fragment: SelfEmploymentCompleteFragment,
        selfEmployedProvider: SelfEmployedProvider,
        router: Router,
        authorizationManager: AuthorizationManager,
        strings: StringResources
    ) = SelfEmploymentCompletePresenter(selfEmployedProvider, router, authorizationManager, strings)
}
