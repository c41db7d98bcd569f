/*
 * Factory that creates the tax-app permissions presenter from its three dependencies, passed
 * through unchanged; it holds no state, so each call returns a new presenter.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import app.fragment.factory.PresenterProvider
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.resource.strings.StringResources
import selfemployed.SelfEmployedProvider

class TaxAppPermissionsPresenterProvider : PresenterProvider<TaxAppPermissionsFragment>() {

    fun createPresenter(
        selfEmployedProvider: SelfEmployedProvider,
        strings: StringResources,
        manager: AuthorizationManager
    ): TaxAppPermissionsPresenter {
        return TaxAppPermissionsPresenter(selfEmployedProvider, strings, manager)
    }
}
