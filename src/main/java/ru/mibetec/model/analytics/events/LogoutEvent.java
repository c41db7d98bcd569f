/*
 * Parameterless event exposed as one shared instance via a private constructor.
 */
package ru.mibetec.model.analytics.events;

public final class LogoutEvent extends Event {

    public static final LogoutEvent instance = new LogoutEvent();

    private LogoutEvent() {
        super("logout");
    }
}
