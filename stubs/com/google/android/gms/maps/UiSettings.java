// Stand-in for com.google.android.gms.maps.UiSettings (Play Services maps, not served): the map's on-screen controls.
package com.google.android.gms.maps;

/**
 * Setters only record flags; the real ones change on-screen controls.
 */
public final class UiSettings {
    public boolean compassEnabled, mapToolbarEnabled = true, myLocationButtonEnabled = true, zoomControlsEnabled;

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
}
