/*
 * Declares the member injector for NotificationSettingsFragment and a nested factory that creates
 * that injector for a given fragment.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import app.di.factory.NotificationSettingsFragment;

public interface NotificationSettingsFragmentSubcomponent extends AndroidInjector<NotificationSettingsFragment> {

    public interface NotificationSettingsFragmentSubcomponentBuilder extends AndroidInjector.Factory<NotificationSettingsFragment> {
    }
}
