/*
 * Declares the MessagesActivity injector, created for a given activity by the nested Builder
 * factory.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.MessagesActivity;

import dagger.android.AndroidInjector;

public interface MessagesActivitySubcomponent extends AndroidInjector<MessagesActivity> {
    interface Builder extends AndroidInjector.Factory<MessagesActivity> {}
}
