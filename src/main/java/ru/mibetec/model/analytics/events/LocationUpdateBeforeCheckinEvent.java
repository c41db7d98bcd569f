/*
 * Parameterless event available only through its static instance, since the private constructor
 * allows no other copies.
 */
package ru.mibetec.model.analytics.events;

public final class LocationUpdateBeforeCheckinEvent extends Event {

    public static final LocationUpdateBeforeCheckinEvent instance = new LocationUpdateBeforeCheckinEvent();

    private LocationUpdateBeforeCheckinEvent() {
        super("location_update_before_checkin");
    }
}
