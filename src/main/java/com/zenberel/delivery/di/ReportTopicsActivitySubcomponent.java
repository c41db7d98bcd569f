/*
 * Declares the ReportTopicsActivity injector, created for a given activity by the nested Builder.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.ReportTopicsActivity;

import dagger.android.AndroidInjector;

public interface ReportTopicsActivitySubcomponent extends AndroidInjector<ReportTopicsActivity> {
    interface Builder extends AndroidInjector.Factory<ReportTopicsActivity> {}
}
