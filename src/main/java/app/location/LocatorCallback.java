package app.location;

import android.location.Location;

/**
 * Callback for interaction with {@link Locator}.
 */
public interface LocatorCallback {

    /**
     * Called when received updated location.
     *
     * @param location Location.
     */
    void onLocationUpdate(Location location);

    /**
     * Called when locator was reset, should be recreated
     */
    void onLocatorReset();
}
