/*
 * Dagger Android injector for CourierInfoFragment; its nested Builder factory makes an injector
 * from a fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment;

import dagger.android.AndroidInjector;

public interface CourierInfoFragmentSubcomponent extends AndroidInjector<CourierInfoFragment> {
    interface Builder extends AndroidInjector.Factory<CourierInfoFragment> {}
}
