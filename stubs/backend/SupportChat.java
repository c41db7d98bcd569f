// Part of the backend stand-in (see Backend): what the support chat shows of the signed-in courier
// (intercom-user-attributes, which the app syncs before it opens the chat): its name, phone and email from its
// record, and its id, region and status; and the end times a courier may ask it for a route built with one tap
// (nice-route-times), offered to a courier whose record shows its button (is_build_nice_route_button_available):
// each whole hour from at least an hour ahead, as a route takes, up to a shift's eight hours.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Map;

final class SupportChat {

    private final Backend backend;

    SupportChat(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("intercom-user-attributes", request -> {
            JsonObject fields = backend.courier(request).fields;
            String name = text(fields, "user_name");
            String surname = text(fields, "user_surname");
            JsonArray attributes = new JsonArray();
            attributes.add(attribute("name", name == null ? JsonNull.INSTANCE
                    : new JsonPrimitive(surname == null ? name : name + " " + surname)));
            attributes.add(attribute("phone", fields.get("phone")));
            attributes.add(attribute("email", fields.get("email")));
            attributes.add(attribute("courier_id", fields.get("courier_id")));
            attributes.add(attribute("region_id", fields.get("region_id")));
            attributes.add(attribute("status", fields.get("status")));
            JsonObject answer = new JsonObject();
            answer.add("attributes", attributes);
            return answer;
        });
        endpoints.put("nice-route-times", request -> {
            JsonElement allowed = backend.courier(request).fields.get("is_build_nice_route_button_available");
            if (allowed == null || !allowed.getAsBoolean()) throw new Backend.Failure("api_method_not_allowed", null, 19);
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
            JsonArray times = new JsonArray();
            for (OffsetDateTime time = now.truncatedTo(ChronoUnit.HOURS).plusHours(2); !time.isAfter(now.plusHours(8));
                 time = time.plusHours(1)) {
                times.add(time.toString());
            }
            JsonObject answer = new JsonObject();
            answer.add("times", times);
            return answer;
        });
    }

    private static String text(JsonObject fields, String name) {
        JsonElement value = fields.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }

    private static JsonObject attribute(String key, JsonElement value) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("key", key);
        attribute.add("value", value == null ? JsonNull.INSTANCE : value);
        return attribute;
    }
}
