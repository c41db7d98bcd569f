/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class LocatorGoogleRecoveredEvent extends Event {

    public static final LocatorGoogleRecoveredEvent instance = new LocatorGoogleRecoveredEvent();

    private LocatorGoogleRecoveredEvent() {
        super("locator_google_recovered");
    }
}
