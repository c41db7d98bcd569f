package com.zenberel.delivery.ui.profile.gst.agreement

import androidx.fragment.app.FragmentFactory
import m5.d_2

class GoodsAndServicesTaxScreen : d_2 {

    /**
     * Ignores factory and creates a new fragment on each call.
     */
    override fun a(factory: FragmentFactory): GoodsAndServicesTaxAgreementFragment {
        return GoodsAndServicesTaxAgreementFragment()
    }
}
