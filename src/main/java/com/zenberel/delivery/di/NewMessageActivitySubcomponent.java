/*
 * Declares the NewMessageActivity injector, created for a given activity by the nested Builder
 * factory.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.NewMessageActivity;

import dagger.android.AndroidInjector;

public interface NewMessageActivitySubcomponent extends AndroidInjector<NewMessageActivity> {
    interface Builder extends AndroidInjector.Factory<NewMessageActivity> {}
}
