/*
 * Builds a TaxAppRegistrationPresenter for the fragment from the self-employed provider, string
 * resources and authorization manager it is given, and keeps no state of its own.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import app.fragment.factory.PresenterProvider
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.resource.strings.StringResources
import selfemployed.SelfEmployedProvider

class TaxAppRegistrationPresenterFactory : PresenterProvider<TaxAppRegistrationFragment>() {
    fun providePresenter(
        selfEmployedProvider: SelfEmployedProvider,
        strings: StringResources,
        manager: AuthorizationManager
    ): TaxAppRegistrationPresenter {
        // Each call creates a new presenter.
        return TaxAppRegistrationPresenter(selfEmployedProvider, strings, manager)
    }
}
