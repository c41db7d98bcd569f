// Stand-in for com.google.android.gms.maps.model.Marker (Play Services maps, not served): a marker on the
// stand-in GoogleMap, removed from it by remove().
package com.google.android.gms.maps.model;

import android.graphics.Point;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private Object tag;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Whether the point (x, y) of the screen is on the marker's icon, whose anchor is drawn at [at]. */
    public boolean isDrawnAt(Point at, float x, float y) {
        if (options.icon == null) return false;
        float left = at.x - options.anchorU * options.icon.bitmap.getWidth(), top = at.y - options.anchorV * options.icon.bitmap.getHeight();
        return x >= left && x < left + options.icon.bitmap.getWidth() && y >= top && y < top + options.icon.bitmap.getHeight();
    }

    public void remove() {
        owner.remove(this);
    }
}
