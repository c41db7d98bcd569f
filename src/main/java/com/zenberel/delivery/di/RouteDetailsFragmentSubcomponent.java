/*
 * Dagger subcomponent injecting RouteDetailsFragment; its Builder creates the AndroidInjector from
 * the given fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.details.RouteDetailsFragment;

import dagger.android.AndroidInjector;

public interface RouteDetailsFragmentSubcomponent extends AndroidInjector<RouteDetailsFragment> {

  public interface Builder extends AndroidInjector.Factory<RouteDetailsFragment> {

  }
}
