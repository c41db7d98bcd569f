package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;
import ru.mibetec.model.shared.registration.ConfirmationTransport;

/**
 * Sent once the phone is verified and the courier is signed in, with the transport that delivered
 * the code and the segment, when the server named one.
 */
public final class LoginEvent extends Event {

    @AnalyticsParam("transport")
    private final ConfirmationTransport transport;

    @AnalyticsParam("segment")
    private final Integer segment;

    public LoginEvent(ConfirmationTransport transport, Integer segment) {
        super("login");
        this.transport = transport;
        this.segment = segment;
    }
}
