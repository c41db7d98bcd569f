/*
 * Parameterless event kept as one shared instance, because its constructor is private to the
 * class.
 */
package ru.mibetec.model.analytics.events;

public final class LocatorDefaultRecoveredEvent extends Event {

    public static final LocatorDefaultRecoveredEvent instance = new LocatorDefaultRecoveredEvent();

    private LocatorDefaultRecoveredEvent() {
        super("locator_default_recovered");
    }
}
