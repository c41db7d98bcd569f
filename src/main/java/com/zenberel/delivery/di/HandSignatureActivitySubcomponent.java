/*
 * Declares the injector for HandSignatureActivity, plus the nested factory that creates the
 * injector from the activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.HandSignatureActivity;
import dagger.android.AndroidInjector;

public interface HandSignatureActivitySubcomponent extends AndroidInjector<HandSignatureActivity> {

    public interface HandSignatureActivitySubcomponentBuilder extends AndroidInjector.Factory<HandSignatureActivity> {
    }
}
