/*
 * Forwards analytics events into the crash breadcrumb log. Once setBreadcrumbHandler has supplied
 * a handler, each event's name and bundle are turned into JSON and recorded as one prefixed
 * breadcrumb string. Events that arrive before a handler is set are dropped.
 */
package app.analytics;

import android.os.Bundle;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;

import crashlytics.CrashlyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class BreadcrumbAnalyticsListener implements AnalyticsEventListener, BreadcrumbSource {

    private BreadcrumbHandler breadcrumbHandler;

    /**
     * Produces {"name": ..., "parameters": {...}} with each bundle value put in unchanged. data
     * must be non-null, and put throws JSONException for values such as a NaN double.
     */
    private static String eventToJson(String name, Bundle data) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject params = new JSONObject();

        for (String key : data.keySet()) {
            params.put(key, data.get(key));
        }

        obj.put("name", name);
        obj.put("parameters", params);

        return obj.toString();
    }

    @Override
    public void setBreadcrumbHandler(BreadcrumbHandler handler) {
        breadcrumbHandler = handler;
        CrashlyticsLogger.getLogger().debug("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    @Override
    public void onAnalyticsEvent(String name, Bundle data) {
        // Reads the field once, so the null check and the call use the same handler.
        BreadcrumbHandler handler = breadcrumbHandler;
        if (handler == null) {
            return;
        }

        try {
            handler.recordBreadcrumb("$A$:" + eventToJson(name, data));
        } catch (JSONException exception) {
            CrashlyticsLogger.getLogger().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
        }
    }
}
