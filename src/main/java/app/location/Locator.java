/*
 * Read-only view of a locator: its most recently accepted location.
 */
package app.location;

import android.location.Location;

public interface Locator {
    Location getLastLocation();
}
