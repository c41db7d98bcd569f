/*
 * Defines how a FirstOrderDialogFragment gets its dependencies injected, with a nested factory
 * that produces the injector for it.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import app.firstorder.FirstOrderDialogFragment;

public interface FirstOrderDialogFragmentSubcomponent extends AndroidInjector<FirstOrderDialogFragment> {

    public interface FirstOrderDialogFragmentSubcomponentBuilder extends AndroidInjector.Factory<FirstOrderDialogFragment> {
    }
}
