/*
 * Dagger Android injector for AddBankCardActivity, created through its nested Builder factory.
 */
package com.zenberel.delivery.ui.profile;

import dagger.android.AndroidInjector;

public interface AddBankCardActivitySubcomponent extends AndroidInjector<AddBankCardActivity> {
    interface Builder extends AndroidInjector.Factory<AddBankCardActivity> {}
}
