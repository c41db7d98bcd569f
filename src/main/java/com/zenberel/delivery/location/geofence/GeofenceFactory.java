package com.zenberel.delivery.location.geofence;

import app.factory.OrderListState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the provider for the current OrderListState and passes it to module.create, so
 * the state is read when the listener is requested, not when the factory is built.
 */
public final class GeofenceFactory implements Factory<GeofenceListener> {
  private final GeofenceProviderFactory module;
  private final Provider<OrderListState> provider;

  public GeofenceFactory(GeofenceProviderFactory module, Provider<OrderListState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public GeofenceListener get() {
    return provideGeofence(module, provider.get());
  }

  public static GeofenceFactory create(GeofenceProviderFactory module,
      Provider<OrderListState> provider) {
    return new GeofenceFactory(module, provider);
  }

  public static GeofenceListener provideGeofence(GeofenceProviderFactory module,
      OrderListState orderListState) {
    return Preconditions.checkNotNullFromProvides(module.create(orderListState));
  }
}
