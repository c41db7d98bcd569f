/*
 * Builds a GeofenceProvider for the given order list state and exposes it only as a
 * GeofenceListener.
 */
package com.zenberel.delivery.location.geofence

import app.factory.OrderListState

class GeofenceProviderFactory {
    fun create(orderListItemsProvider: OrderListState): GeofenceListener {
        return GeofenceProvider(orderListItemsProvider)
    }
}
