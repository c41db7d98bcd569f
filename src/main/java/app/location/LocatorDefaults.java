/*
 * Holds a shared fifteen-minute location age limit, in milliseconds.
 */
package app.location;

import java.util.concurrent.TimeUnit;

public class LocatorDefaults {
    public static final long LOCATION_MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(15);
}
