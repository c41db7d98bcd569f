/*
 * Supplies a new LocationProvider each time it is asked for one.
 */
package app.courier;

public final class LocationModule {

    public LocationProvider provideLocationProvider() {
        return new LocationProvider();
    }
}
