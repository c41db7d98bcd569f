/*
 * Step 2 event carrying a skipped flag, reported under the param name skipped; every constructor
 * call builds a new instance.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class SelfEmployedStep2Event extends Event {

    @AnalyticsParam("skipped")
    private final boolean skipped;

    public SelfEmployedStep2Event(boolean skipped) {
        super("self_employed_step_2");
        this.skipped = skipped;
    }

    public final boolean getSkipped() {
        return skipped;
    }
}
