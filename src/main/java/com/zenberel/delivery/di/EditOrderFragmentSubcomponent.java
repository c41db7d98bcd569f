/*
 * Declares the EditOrderFragment injector, which the nested Builder creates for a given fragment.
 */
package com.zenberel.delivery.di;

import ru.mibetec.ui.edit_order.EditOrderFragment;

import dagger.android.AndroidInjector;

public interface EditOrderFragmentSubcomponent extends AndroidInjector<EditOrderFragment> {
    interface Builder extends AndroidInjector.Factory<EditOrderFragment> {}
}
