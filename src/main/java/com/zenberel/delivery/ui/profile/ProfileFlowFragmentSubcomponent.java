/*
 * Dagger Android injector for ProfileFlowFragment, built through the nested Builder factory.
 */
package com.zenberel.delivery.ui.profile;

import dagger.android.AndroidInjector;

public interface ProfileFlowFragmentSubcomponent extends AndroidInjector<ProfileFlowFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileFlowFragment> {}
}
