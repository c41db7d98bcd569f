/*
 * Builds the offer-acceptance presenter from the authorization manager and string resources it is
 * given.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.resource.strings.StringResources

class AcceptPublicOfferPresenterFactory {
    fun createPresenter(
        fragment: AcceptPublicOfferFragment,
        authorizationManager: AuthorizationManager,
        strings: StringResources
    ): AcceptPublicOfferPresenter = AcceptPublicOfferPresenter(authorizationManager, strings)
}
