package app.analytics;

import android.os.Bundle;

/** Told of each analytics event as it is logged. */
public interface AnalyticsEventListener {
    void onAnalyticsEvent(String name, Bundle data);
}
