/*
 * Builds the agreement presenter from the authorization manager and router it is given; it keeps
 * no state of its own.
 */
package com.zenberel.delivery.ui.profile.gst.agreement

import app.fragment.factory.PresenterProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.github.terrakok.cicerone.Router
class GoodsAndServicesTaxPresenterProvider : PresenterProvider<GoodsAndServicesTaxAgreementFragment>() {

    fun createPresenter(authorizationManager: AuthorizationManager, router: Router) =
        GoodsAndServicesTaxPresenter(authorizationManager, router)
}
