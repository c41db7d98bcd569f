/*
 * Sets up member injection for GoodsAndServicesTaxFormActivity. The outer interface injects an
 * activity, and the nested factory creates the injector for a given activity.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormActivity;
import dagger.android.AndroidInjector;

public interface GoodsAndServicesTaxFormActivitySubcomponent extends AndroidInjector<GoodsAndServicesTaxFormActivity> {

    public interface GoodsAndServicesTaxFormActivitySubcomponentBuilder extends AndroidInjector.Factory<GoodsAndServicesTaxFormActivity> {
    }
}
