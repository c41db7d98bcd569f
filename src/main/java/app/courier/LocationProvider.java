/*
 * Returns the last known location held by the shared BaseLocator instance.
 */
package app.courier;

import android.location.Location;

import app.location.BaseLocator;

public final class LocationProvider {

    public Location getLocation() {
        return BaseLocator.getInstance().getLastLocation();
    }
}
