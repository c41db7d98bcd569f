/*
 * Dagger Android injector for QuarantineFragment; the nested Builder factory creates it from a
 * fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragment;

import dagger.android.AndroidInjector;

public interface QuarantineFragmentSubcomponent extends AndroidInjector<QuarantineFragment> {
    interface Builder extends AndroidInjector.Factory<QuarantineFragment> {}
}
