/*
 * Step 3 event carrying a skipped flag, reported under the param name skipped; every constructor
 * call builds a new instance.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class SelfEmployedStep3Event extends Event {

    @AnalyticsParam("skipped")
    private final boolean skipped;

    public SelfEmployedStep3Event(boolean skipped) {
        super("self_employed_step_3");
        this.skipped = skipped;
    }

    public final boolean getSkipped() {
        return skipped;
    }
}
