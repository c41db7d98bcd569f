/*
 * Holder that cannot be instantiated, grouping the nine-value Source enum under HelpEvents.
 */
package ru.mibetec.model.analytics.events;

public final class HelpEvents {
    private HelpEvents() {
    }

public enum Source {
            ORDERS, ORDER_DETAILS, PROFILE, MESSAGES, TIME_SLOTS, ROUTE, AUTHORIZATION, WAITING_PAGE, TIME_SLOTS_CALENDAR
        }
}
