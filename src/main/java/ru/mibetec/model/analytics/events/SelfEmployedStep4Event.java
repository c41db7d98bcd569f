/*
 * Step 4 event carrying a skipped flag, reported under the param name skipped; every constructor
 * call builds a new instance.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class SelfEmployedStep4Event extends Event {

    @AnalyticsParam("skipped")
    private final boolean skipped;

    public SelfEmployedStep4Event(boolean skipped) {
        super("self_employed_step_4");
        this.skipped = skipped;
    }

    public final boolean getSkipped() {
        return skipped;
    }
}
