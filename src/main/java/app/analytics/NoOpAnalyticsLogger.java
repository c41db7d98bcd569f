/*
 * Drops every event it is given and only writes a debug line to the Crashlytics logger saying the
 * event was skipped.
 */
package app.analytics;

import android.os.Bundle;

import crashlytics.CrashlyticsLogger;

public class NoOpAnalyticsLogger implements AnalyticsLogger {
    @Override
    public void logEvent(String eventName, Bundle eventParams) {
        CrashlyticsLogger.getLogger().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
