/*
 * Declares what a map screen for an order batch can be told: draw marker lists, per-order address
 * markers, a single located marker and a route of LatLng points, and move the camera.
 */
package com.zenberel.delivery.ui.order_batch.map;

import com.google.android.gms.maps.model.LatLng;
import com.zenberel.delivery.ui.orders.address_selection.AddressSelectionItem;

import app.link.GeoPoint2;

import java.util.List;

/**
 * View that shows map with batch markers
 */
public interface OrderBatchMapView {
    void showMarkers(List<AddressPointMarkerData> markers);

    void showAddressMarkers(String orderId, List<AddressSelectionItem<AddressPointMarkerData>> markers);

    void showRoute(List<LatLng> points, boolean animate);

    void moveCamera(double lat, double lng, boolean animate);

    void showMarker(String identifier, GeoPoint2 location);
}
