/*
 * Declares injection for FullscreenImageActivity, with a nested factory that takes the activity
 * and returns its member injector.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.FullscreenImageActivity;
import dagger.android.AndroidInjector;

public interface FullscreenImageActivitySubcomponent extends AndroidInjector<FullscreenImageActivity> {

    public interface FullscreenImageActivitySubcomponentBuilder extends AndroidInjector.Factory<FullscreenImageActivity> {
    }
}
