package com.zenberel.delivery.ui.profile.gst.agreement

import app.fragment.factory.PresenterProvider
import com.zenberel.delivery.model.AuthorizationManager
import l5.m_2

class GoodsAndServicesTaxPresenterProvider : PresenterProvider<GoodsAndServicesTaxAgreementFragment>() {

    /**
     * Passes its arguments straight to a new presenter and keeps no state.
     */
    fun createPresenter(authorizationManager: AuthorizationManager, router: m_2) =
        GoodsAndServicesTaxPresenter(authorizationManager, router)
}
