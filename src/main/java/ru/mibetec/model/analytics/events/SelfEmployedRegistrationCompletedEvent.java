/*
 * Parameterless event available only through its static instance, since the private constructor
 * allows no other copies of it.
 */
package ru.mibetec.model.analytics.events;

public final class SelfEmployedRegistrationCompletedEvent extends Event {

    public static final SelfEmployedRegistrationCompletedEvent instance = new SelfEmployedRegistrationCompletedEvent();

    private SelfEmployedRegistrationCompletedEvent() {
        super("self_employed_registration_completed");
    }
}
