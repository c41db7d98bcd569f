package app.analytics;

import android.os.Bundle;

/** Logs an analytics event with its parameters. */
public interface AnalyticsLogger {
    void logEvent(String eventName, Bundle eventParams);
}
