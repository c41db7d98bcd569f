// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Play Services maps, not served): camera moves on
// a Web Mercator world of 256 * 2^zoom pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng target) {
        return current -> new CameraPosition(target, current.zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return current -> new CameraPosition(target, zoom);
    }

    /** Centres the bounds and takes the largest zoom at which they fit in width x height less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return current -> {
            double dx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0 * 256;
            double dy = (Projection.mercatorY(bounds.southwest.latitude) - Projection.mercatorY(bounds.northeast.latitude)) * 256;
            double zx = dx > 0 ? Math.log((width - 2.0 * padding) / dx) / Math.log(2) : GoogleMap.MAX_ZOOM;
            double zy = dy > 0 ? Math.log((height - 2.0 * padding) / dy) / Math.log(2) : GoogleMap.MAX_ZOOM;
            float zoom = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.min(zx, zy)));
            return new CameraPosition(bounds.getCenter(), zoom);
        };
    }

    public static CameraUpdate zoomIn() {
        return current -> new CameraPosition(current.target, Math.min(GoogleMap.MAX_ZOOM, current.zoom + 1));
    }

    public static CameraUpdate zoomOut() {
        return current -> new CameraPosition(current.target, Math.max(GoogleMap.MIN_ZOOM, current.zoom - 1));
    }
}
