// Part of the backend stand-in (see Backend): the courier activity config, how precisely and how often the app
// tracks the courier's location and sends it. A test may change it; the app reads it on its next update.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public final class Tracking {
    public long accuracyMeters = 100;
    public long locationAgeSeconds = 120;
    public long trackingIntervalSeconds = 20;
    public long minTrackingIntervalSeconds = 10;
    public long sendIntervalSeconds = 60;

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("courier-activity-config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("max_allowed_location_accuracy_meters", accuracyMeters);
            config.addProperty("max_allowed_location_age_seconds", locationAgeSeconds);
            config.addProperty("location_tracking_interval_seconds", trackingIntervalSeconds);
            config.addProperty("min_location_tracking_interval_seconds", minTrackingIntervalSeconds);
            config.addProperty("set_courier_activity_interval_seconds", sendIntervalSeconds);
            JsonObject answer = new JsonObject();
            answer.add("config", config);
            return answer;
        });
    }
}
