/*
 * Dagger subcomponent injecting OrderPopupActivity; its Builder creates the AndroidInjector from
 * the activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity;

import dagger.android.AndroidInjector;

public interface OrderPopupActivitySubcomponent extends AndroidInjector<OrderPopupActivity> {

  public interface Builder extends AndroidInjector.Factory<OrderPopupActivity> {

  }
}
