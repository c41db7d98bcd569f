/*
 * Declares the AboutActivity injector, whose Builder creates it for a given activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.about.AboutActivity;

import dagger.android.AndroidInjector;

public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {
    interface Builder extends AndroidInjector.Factory<AboutActivity> {}
}
