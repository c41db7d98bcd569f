/*
 * Parameterless event available only through its static instance, since the private constructor
 * allows no other copies.
 */
package ru.mibetec.model.analytics.events;

public final class LocatorGoogleConsistentMalfunctionEvent extends Event {

    public static final LocatorGoogleConsistentMalfunctionEvent instance = new LocatorGoogleConsistentMalfunctionEvent();

    private LocatorGoogleConsistentMalfunctionEvent() {
        super("locator_google_consistent_malfunction");
    }
}
