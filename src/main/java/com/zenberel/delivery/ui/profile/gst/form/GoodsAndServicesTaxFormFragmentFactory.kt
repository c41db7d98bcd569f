/*
 * Cicerone screen that builds a new GST form fragment each time it is asked, without using the
 * given FragmentFactory.
 */
package com.zenberel.delivery.ui.profile.gst.form

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class GoodsAndServicesTaxFormFragmentFactory : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): GoodsAndServicesTaxFormFragment = GoodsAndServicesTaxFormFragment()
}
