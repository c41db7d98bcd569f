/*
 * Parameterless event exposed as a single shared instance; no other instance can be built.
 */
package ru.mibetec.model.analytics.events;

public final class LocationUpdateFailedEvent extends Event {

    public static final LocationUpdateFailedEvent instance = new LocationUpdateFailedEvent();

    private LocationUpdateFailedEvent() {
        super("location_update_failed");
    }
}
