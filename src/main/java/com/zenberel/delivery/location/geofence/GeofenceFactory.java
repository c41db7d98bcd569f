/*
 * Dagger provider that builds a GeofenceListener on each get() call, pulling a fresh
 * OrderListState from its provider and passing it to GeofenceProviderFactory.create. The static
 * create() and provideGeofence() let callers build the factory, or the listener itself, without
 * holding an instance.
 */
package com.zenberel.delivery.location.geofence;

import app.factory.OrderListState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceFactory implements Factory<GeofenceListener> {
  private final GeofenceProviderFactory module;
  private final Provider<OrderListState> orderListItemsProviderProvider;

  public GeofenceFactory(GeofenceProviderFactory module, Provider<OrderListState> orderListItemsProviderProvider) {
    this.module = module;
    this.orderListItemsProviderProvider = orderListItemsProviderProvider;
  }

  @Override
  public GeofenceListener get() {
    return provideGeofence(module, orderListItemsProviderProvider.get());
  }

  public static GeofenceFactory create(GeofenceProviderFactory module,
      Provider<OrderListState> orderListItemsProviderProvider) {
    return new GeofenceFactory(module, orderListItemsProviderProvider);
  }

  public static GeofenceListener provideGeofence(GeofenceProviderFactory module,
      OrderListState orderListState) {
    // A null returned by module.create fails here with an exception instead of reaching the code
    // that is being injected.
    return Preconditions.checkNotNullFromProvides(module.create(orderListState));
  }
}
