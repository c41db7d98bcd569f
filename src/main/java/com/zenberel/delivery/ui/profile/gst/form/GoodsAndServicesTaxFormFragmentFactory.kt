package com.zenberel.delivery.ui.profile.gst.form

import androidx.fragment.app.FragmentFactory
import screens.Screen2

class GoodsAndServicesTaxFormFragmentFactory : Screen2 {
    /**
     * The given factory is ignored; the fragment is built directly with no arguments.
     */
    override fun createFragment(factory: FragmentFactory): GoodsAndServicesTaxFormFragment = GoodsAndServicesTaxFormFragment()
}
