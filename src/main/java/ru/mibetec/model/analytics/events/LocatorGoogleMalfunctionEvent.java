/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class LocatorGoogleMalfunctionEvent extends Event {

    public static final LocatorGoogleMalfunctionEvent instance = new LocatorGoogleMalfunctionEvent();

    private LocatorGoogleMalfunctionEvent() {
        super("locator_google_malfunction");
    }
}
