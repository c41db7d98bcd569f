/*
 * Subcomponent that injects WebViewActivity; its Builder makes the injector from the activity
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.web_view.WebViewActivity;

import dagger.android.AndroidInjector;

public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {

  public interface Builder extends AndroidInjector.Factory<WebViewActivity> {

  }
}
