/*
 * Declares the RequiredUpdateActivity injector; its nested Builder, an AndroidInjector.Factory,
 * creates it per activity.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdateActivity;

import dagger.android.AndroidInjector;

public interface RequiredUpdateActivitySubcomponent extends AndroidInjector<RequiredUpdateActivity> {
    interface Builder extends AndroidInjector.Factory<RequiredUpdateActivity> {}
}
