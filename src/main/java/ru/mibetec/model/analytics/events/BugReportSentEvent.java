/*
 * Parameterless event exposed as one shared instance; the private constructor prevents further
 * copies.
 */
package ru.mibetec.model.analytics.events;

public final class BugReportSentEvent extends Event {

    public static final BugReportSentEvent instance = new BugReportSentEvent();

    private BugReportSentEvent() {
        super("bug_report_sent");
    }
}
