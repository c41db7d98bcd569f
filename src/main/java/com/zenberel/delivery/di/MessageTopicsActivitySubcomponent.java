/*
 * Declares the injector for MessageTopicsActivity; its Builder creates that injector for a given
 * activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.MessageTopicsActivity;

import dagger.android.AndroidInjector;

public interface MessageTopicsActivitySubcomponent extends AndroidInjector<MessageTopicsActivity> {
    interface Builder extends AndroidInjector.Factory<MessageTopicsActivity> {}
}
