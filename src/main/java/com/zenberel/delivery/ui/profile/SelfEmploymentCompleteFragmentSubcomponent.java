/*
 * Dagger Android injector for SelfEmploymentCompleteFragment; the nested Builder factory takes a
 * fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment;

import dagger.android.AndroidInjector;

public interface SelfEmploymentCompleteFragmentSubcomponent extends AndroidInjector<SelfEmploymentCompleteFragment> {
    interface Builder extends AndroidInjector.Factory<SelfEmploymentCompleteFragment> {}
}
