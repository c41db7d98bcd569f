/*
 * Declares a dagger.android injector for SelfEmployedFlowFragment, with a nested Builder factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowFragment;

import dagger.android.AndroidInjector;

public interface SelfEmployedFlowSubcomponent extends AndroidInjector<SelfEmployedFlowFragment> {

    interface Builder extends AndroidInjector.Factory<SelfEmployedFlowFragment> {
    }
}
