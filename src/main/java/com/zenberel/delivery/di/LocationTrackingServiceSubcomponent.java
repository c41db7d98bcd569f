/*
 * Dagger subcomponent injecting LocationTrackingService; its Builder creates the AndroidInjector
 * from the service instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.location.LocationTrackingService;

import dagger.android.AndroidInjector;

public interface LocationTrackingServiceSubcomponent extends AndroidInjector<LocationTrackingService> {

  public interface Builder extends AndroidInjector.Factory<LocationTrackingService> {

  }
}
