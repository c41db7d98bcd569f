// Stand-in for com.google.android.gms.maps.Projection (Play Services maps, not served): screen pixels to and from
// coordinates around the camera, on a Web Mercator world of 256 * 2^zoom pixels.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** Mercator y of a latitude, 0 at the north edge of the world and 1 at the south. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng point) {
        double world = 256 * Math.pow(2, camera.zoom);
        return new Point((int) Math.round((point.longitude - camera.target.longitude) / 360 * world + width / 2.0),
                (int) Math.round((mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = 256 * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180) / 360 * world + (point.x - width / 2.0);
        double y = mercatorY(camera.target.latitude) * world + (point.y - height / 2.0);
        double n = Math.PI - 2 * Math.PI * y / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / world * 360 - 180);
    }
}
