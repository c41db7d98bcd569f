// Part of the backend stand-in (see Backend): the courier activity config, how precisely and how often the app
// tracks the courier's location and sends it (a test may change it; the app reads it on its next update), and the
// locations each courier's app has sent.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java.util.Map;

public final class Tracking {
    private final Backend backend;
    private final Map<Integer, List<JsonObject>> locations = new HashMap<>();
    public long accuracyMeters = 100;
    public long locationAgeSeconds = 120;
    public long trackingIntervalSeconds = 20;
    public long minTrackingIntervalSeconds = 10;
    public long sendIntervalSeconds = 60;

    Tracking(Backend backend) {
        this.backend = backend;
    }

    /** The locations that the app of the courier of [phone] has sent, oldest first. */
    public List<JsonObject> locationsOf(String phone) {
        synchronized (backend) {
            return new ArrayList<>(locations.getOrDefault(backend.couriers.byPhone(phone).id, List.of()));
        }
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("set-courier-activity", request -> {
            List<JsonObject> sent = locations.computeIfAbsent(backend.courier(request).id, id -> new ArrayList<>());
            if (request.params.has("locations")) {
                for (JsonElement location : request.params.getAsJsonArray("locations")) sent.add(location.getAsJsonObject());
            }
            return new JsonObject();
        });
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
