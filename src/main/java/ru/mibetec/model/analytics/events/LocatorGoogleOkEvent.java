/*
 * Parameterless event exposed as one shared instance through a private constructor.
 */
package ru.mibetec.model.analytics.events;

public final class LocatorGoogleOkEvent extends Event {

    public static final LocatorGoogleOkEvent instance = new LocatorGoogleOkEvent();

    private LocatorGoogleOkEvent() {
        super("locator_google_ok");
    }
}
