/*
 * Declares the member injector for GoodsAndServicesTaxAgreementFragment and, nested inside it, the
 * factory that creates that injector from the fragment instance to inject.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.gst.agreement.GoodsAndServicesTaxAgreementFragment;
import dagger.android.AndroidInjector;

public interface GoodsAndServicesTaxAgreementFragmentSubcomponent extends AndroidInjector<GoodsAndServicesTaxAgreementFragment> {

    public interface GoodsAndServicesTaxAgreementFragmentSubcomponentBuilder extends AndroidInjector.Factory<GoodsAndServicesTaxAgreementFragment> {
    }
}
