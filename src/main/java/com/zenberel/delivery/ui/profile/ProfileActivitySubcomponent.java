/*
 * Dagger Android injector for ProfileActivity, created through the nested Builder factory.
 */
package com.zenberel.delivery.ui.profile;

import dagger.android.AndroidInjector;

public interface ProfileActivitySubcomponent extends AndroidInjector<ProfileActivity> {
    interface Builder extends AndroidInjector.Factory<ProfileActivity> {}
}
