/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class LocatorDefaultMalfunctionEvent extends Event {

    public static final LocatorDefaultMalfunctionEvent instance = new LocatorDefaultMalfunctionEvent();

    private LocatorDefaultMalfunctionEvent() {
        super("locator_default_malfunction");
    }
}
