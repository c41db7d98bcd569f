/*
 * Declares how GoodsAndServicesTaxFormFragment is injected, pairing an injector for its members
 * with a nested factory that produces that injector per fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormFragment;
import dagger.android.AndroidInjector;

public interface GoodsAndServicesTaxFormFragmentSubcomponent extends AndroidInjector<GoodsAndServicesTaxFormFragment> {

    public interface GoodsAndServicesTaxFormFragmentSubcomponentBuilder extends AndroidInjector.Factory<GoodsAndServicesTaxFormFragment> {
    }
}
