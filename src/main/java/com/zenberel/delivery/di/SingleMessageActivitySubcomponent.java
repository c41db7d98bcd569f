/*
 * Dagger subcomponent injecting SingleMessageActivity; its Builder creates the AndroidInjector
 * from the activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.SingleMessageActivity;

import dagger.android.AndroidInjector;

public interface SingleMessageActivitySubcomponent extends AndroidInjector<SingleMessageActivity> {

  public interface Builder extends AndroidInjector.Factory<SingleMessageActivity> {

  }
}
