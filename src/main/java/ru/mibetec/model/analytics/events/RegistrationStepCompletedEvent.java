/*
 * Builds the event name from the step, so step 2 gives registration_step_2_completed.
 */
package ru.mibetec.model.analytics.events;

public final class RegistrationStepCompletedEvent extends Event {

    public RegistrationStepCompletedEvent(int stepNumber) {
        super("registration_step_" + stepNumber + "_completed");
    }
}
