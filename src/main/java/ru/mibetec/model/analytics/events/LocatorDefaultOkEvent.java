/*
 * Parameterless event exposed as one shared instance through a private constructor.
 */
package ru.mibetec.model.analytics.events;

public final class LocatorDefaultOkEvent extends Event {

    public static final LocatorDefaultOkEvent instance = new LocatorDefaultOkEvent();

    private LocatorDefaultOkEvent() {
        super("locator_default_ok");
    }
}
