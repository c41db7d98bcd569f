/*
 * Declares the injector for DateTimeIntervalPickerFragment; its Builder creates that injector for
 * a given fragment instance.
 */
package com.zenberel.delivery.di;

import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerFragment;

import dagger.android.AndroidInjector;

public interface DateTimeIntervalPickerFragmentSubcomponent extends AndroidInjector<DateTimeIntervalPickerFragment> {
    interface Builder extends AndroidInjector.Factory<DateTimeIntervalPickerFragment> {}
}
