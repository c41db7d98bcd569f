/*
 * Parameterless event available only through its static instance, since the private constructor
 * allows no other copies of it.
 */
package ru.mibetec.model.analytics.events;

public final class LocatorDefaultConsistentMalfunctionEvent extends Event {

    public static final LocatorDefaultConsistentMalfunctionEvent instance = new LocatorDefaultConsistentMalfunctionEvent();

    private LocatorDefaultConsistentMalfunctionEvent() {
        super("locator_default_consistent_malfunction");
    }
}
