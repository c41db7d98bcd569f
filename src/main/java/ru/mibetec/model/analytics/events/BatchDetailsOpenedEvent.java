/*
 * Event holding one batch id, labelled batch_id through AnalyticsParam; unlike the singleton
 * events, callers build a new instance for each id.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class BatchDetailsOpenedEvent extends Event {

    @AnalyticsParam("batch_id")
    private final long batchId;

    public BatchDetailsOpenedEvent(long batchId) {
        super("batch_details_opened");
        this.batchId = batchId;
    }

    public final long getBatchId() {
        return batchId;
    }
}
