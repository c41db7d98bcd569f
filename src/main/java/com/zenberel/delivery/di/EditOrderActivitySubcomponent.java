/*
 * Declares the EditOrderActivity injector, which the nested Builder creates for a given activity.
 */
package com.zenberel.delivery.di;

import ru.mibetec.ui.edit_order.EditOrderActivity;

import dagger.android.AndroidInjector;

public interface EditOrderActivitySubcomponent extends AndroidInjector<EditOrderActivity> {
    interface Builder extends AndroidInjector.Factory<EditOrderActivity> {}
}
