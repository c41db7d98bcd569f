/*
 * Event recording a registration page number, sent under the param name page, with value
 * semantics: equals and hashCode use only that number, so two events for page 3 compare equal and
 * both hash to 3.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class RegistrationFormOpenedEvent extends Event {

    @AnalyticsParam("page")
    private final int page;

    public RegistrationFormOpenedEvent(int stepNumber) {
        super("registration_form_opened");
        page = stepNumber;
    }

    public final int component1() {
        return page;
    }

    public final int getPageNumber() {
        return page;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegistrationFormOpenedEvent)) {
            return false;
        }
        RegistrationFormOpenedEvent event = (RegistrationFormOpenedEvent) other;
        return page == event.page;
    }

    /**
     * Ignores this instance's page and builds a fresh event from the argument alone.
     */
    public final RegistrationFormOpenedEvent copy(int stepNumber) {
        return new RegistrationFormOpenedEvent(stepNumber);
    }

    @Override
    public int hashCode() {
        return page;
    }

    @Override
    public String toString() {
        // Prints the page value under the label stepNumber, e.g. Opened(stepNumber=2).
        return "Opened(stepNumber=" + page + ")";
    }
}
