/*
 * Holds a latitude and longitude pair, with an optional address, for use as a GeoPoint2 route
 * point. The class is Serializable, so points can be passed around in serialized form.
 */
package com.zenberel.delivery.model.navigator.local;

import android.location.Location;

import java.io.Serializable;

import app.link.GeoPoint2;

/*
 * Класс точки, хранящей информацию о местоположении, для построения маршрута
 */
public class DirectionPoint implements GeoPoint2, Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized points readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -594274390122738623L;

    private String address;
    private final double lat;
    private final double lon;

    /**
     * A point built from a Location has no address, so getAddress returns null for it.
     */
    public DirectionPoint(Location location) {
        super();
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    public DirectionPoint(String address, double lat, double lon) {
        super();
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public String getLatLonString() {
        // Joins the two doubles with a comma using Java's default double formatting, so lat 55.75
        // and lon 37.61 give "55.75,37.61".
        return lat + "," + lon;
    }

    @Override
    public double getLon() {
        return lon;
    }
}
