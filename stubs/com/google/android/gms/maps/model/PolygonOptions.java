// Stand-in for com.google.android.gms.maps.model.PolygonOptions (Play Services maps, not served).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    /**
     * Read directly here; the real class exposes getPoints() instead.
     */
    public final List<LatLng> points = new ArrayList<>();
    public int fillColor;
    public float strokeWidth = 10f;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
