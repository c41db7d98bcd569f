/*
 * Parameterless event exposed as a single shared instance; no other instance can be built.
 */
package ru.mibetec.model.analytics.events;

public final class LocationUpdateHelpedEvent extends Event {

    public static final LocationUpdateHelpedEvent instance = new LocationUpdateHelpedEvent();

    private LocationUpdateHelpedEvent() {
        super("location_update_helped");
    }
}
