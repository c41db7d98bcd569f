// Part of the backend stand-in (see Backend): the courier activity config, how precisely and how often the app
// tracks the courier's location and sends it. A test may change it; the app reads it on its next update. The courier
// activity the app sends (set-courier-activity): its tracked locations, kept for each courier.
package backend;

import com.google.gson.JsonObject;

import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.Map;

public final class Tracking {
    public long accuracyMeters = 100;
    public long locationAgeSeconds = 120;
    public long trackingIntervalSeconds = 20;
    public long minTrackingIntervalSeconds = 10;
    public long sendIntervalSeconds = 60;

    private final Backend backend;
    /** The locations each courier (by id) sent, oldest first: latitude, longitude, location_datetime ... */
    private final Map<Integer, JsonArray> locations = new HashMap<>();

    Tracking(Backend backend) {
        this.backend = backend;
    }

    /** The locations that the courier of [phone] has sent, oldest first. */
    public JsonArray locationsOf(String phone) {
        synchronized (backend) {
            return locations.getOrDefault(backend.couriers.byPhone(phone.replace("+", "")).id, new JsonArray()).deepCopy();
        }
    }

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
        endpoints.put("set-courier-activity", request -> {
            Couriers.Courier courier = backend.courier(request);
            if (request.params.has("locations") && request.params.get("locations").isJsonArray()) {
                locations.computeIfAbsent(courier.id, id -> new JsonArray()).addAll(request.params.getAsJsonArray("locations"));
            }
            return new JsonObject();
        });
    }
}
