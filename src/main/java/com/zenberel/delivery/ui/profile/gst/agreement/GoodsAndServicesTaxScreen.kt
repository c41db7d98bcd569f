/*
 * Navigation screen that creates a new agreement fragment on each call and does not use the
 * supplied fragment factory.
 */
package com.zenberel.delivery.ui.profile.gst.agreement

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
class GoodsAndServicesTaxScreen : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): GoodsAndServicesTaxAgreementFragment {
        return GoodsAndServicesTaxAgreementFragment()
    }
}
