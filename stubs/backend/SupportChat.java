// Part of the backend stand-in (see Backend): what the support chat shows of the signed-in courier
// (intercom-user-attributes, which the app syncs before it opens the chat): its name, phone and email from its
// record, and its id, region and status.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
    }

    private static String text(JsonObject fields, String name) {
        JsonElement value = fields.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject attribute(String key, JsonElement value) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("key", key);
        attribute.add("value", value == null ? JsonNull.INSTANCE : value);
        return attribute;
    }
}
