/*
 * Builds a ProfileRootPresenter from injected dependencies plus the fragment's rootArgs, which
 * becomes the starting-tab argument. The parameters arrive in a different order from the
 * constructor's, with the component after the country store, so they are passed here in the
 * constructor's order.
 */
package com.zenberel.delivery.ui.profile.root

import appconfig.AppConfigRepository
import com.github.terrakok.cicerone.Router
import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.PresenterProvider
import app.quarantine.QuarantineDocumentRepository
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.resource.strings.StringResources

class ProfileRootPresenterFactory : PresenterProvider<ProfileRootFragment>() {
    fun createPresenter(
        appConfigProviderContract: AppConfigRepository,
        manager: AuthorizationManager,
        strings: StringResources,
        router: Router,
        quarantineDocumentProvider: QuarantineDocumentRepository,
        countryProvider: CountryStore,
        screenFactoryContract: ProfileRootComponent,
        fragment: ProfileRootFragment
    ): ProfileRootPresenter {

        return ProfileRootPresenter(
            appConfigProviderContract,
            manager,
            strings,
            router,
            screenFactoryContract,
            quarantineDocumentProvider,
            countryProvider,
            fragment.rootArgs
        )
    }
}
