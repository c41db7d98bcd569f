package com.zenberel.delivery.location.geofence;

import app.factory.OrderListState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.a_2;

/**
 * Each get() asks the provider for the current OrderListState and passes it to module.create, so
 * the state is read when the listener is requested, not when the factory is built.
 */
public final class GeofenceFactory implements Factory<GeofenceListener> {
  private final GeofenceProviderFactory module;
  private final a_2<OrderListState> provider;

  public GeofenceFactory(GeofenceProviderFactory module, a_2<OrderListState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public GeofenceListener get() {
    return provideGeofence(module, provider.get());
  }

  public static GeofenceFactory create(GeofenceProviderFactory module,
      a_2<OrderListState> provider) {
    return new GeofenceFactory(module, provider);
  }

  public static GeofenceListener provideGeofence(GeofenceProviderFactory module,
      OrderListState orderListState) {
    return Preconditions.e(module.create(orderListState));
  }
}
