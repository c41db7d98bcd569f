// Part of the backend stand-in (see Backend): each courier's order filters, which the app reads and saves
// (OrderFilterApi). Every courier starts with the same filters, all off. While the operator offers the filters
// (setOrderFiltersLogicEnabled), each one a courier applied narrows that courier's available orders to the ones it names,
// by the order's own fields: buyout up to its value (buyout_amount), a thermobox needed (is_motobox_required), on foot
// (require_car 0: no vehicle).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Filters {

    private final Backend backend;
    private final Map<Integer, JsonArray> byCourier = new HashMap<>();

    Filters(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("order-filters", request -> {
            JsonObject answer = new JsonObject();
            answer.add("filters", filtersOf(backend.courier(request)).deepCopy());
            return answer;
        });
        // Sets each named filter on or off and its threshold (null clears it); an unknown id refuses the whole save.
        endpoints.put("save-order-filters", request -> {
            JsonArray filters = filtersOf(backend.courier(request));
            JsonArray changes = request.params.getAsJsonArray("filters");
            JsonArray saved = filters.deepCopy();
            for (JsonElement change : changes) {
                JsonObject params = change.getAsJsonObject();
                JsonObject filter = find(saved, params.get("id").getAsInt());
                if (filter == null) throw Backend.Failure.parameter("filters", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
                filter.add("is_applied", params.get("is_enabled"));
                JsonElement threshold = params.get("threshold");
                filter.add("value", threshold == null ? JsonNull.INSTANCE : threshold);
            }
            for (int i = 0; i < saved.size(); i++) filters.set(i, saved.get(i));
            return new JsonObject();
        });
    }

    /** Whether [order] (its fields as served) passes every filter that [courier] applied. */
    boolean admits(Couriers.Courier courier, JsonObject order) {
        if (!backend.orderFiltersLogicEnabled) return true;
        for (JsonElement each : filtersOf(courier)) {
            JsonObject filter = each.getAsJsonObject();
            if (!filter.get("is_applied").getAsBoolean()) continue;
            JsonElement value = filter.get("value");
            switch (filter.get("type").getAsString()) {
                case "filter_buyout_amount":
                    JsonElement buyout = order.get("buyout_amount");
                    if (value.isJsonNull() || buyout == null || buyout.isJsonNull()) break;
                    if (buyout.getAsBigDecimal().compareTo(value.getAsBigDecimal()) > 0) return false;
                    break;
                case "filter_thermobox":
                    if (!order.has("is_motobox_required") || !order.get("is_motobox_required").getAsBoolean()) return false;
                    break;
                case "filter_walk_orders":
                    if (order.get("require_car").getAsInt() != 0) return false;
                    break;
            }
        }
        return true;
    }

    private JsonArray filtersOf(Couriers.Courier courier) {
        return byCourier.computeIfAbsent(courier.id, id -> {
            JsonArray filters = new JsonArray();
            filters.add(filter(1, "filter_buyout_amount", "Buyout up to"));
            filters.add(filter(2, "filter_thermobox", "Orders that need a thermobox"));
            filters.add(filter(3, "filter_walk_orders", "Orders on foot"));
            return filters;
        });
    }

    private static JsonObject filter(int id, String type, String name) {
        JsonObject filter = new JsonObject();
        filter.addProperty("id", id);
        filter.addProperty("type", type);
        filter.addProperty("name", name);
        filter.addProperty("is_applied", false);
        filter.add("value", JsonNull.INSTANCE);
        return filter;
    }

    private static JsonObject find(JsonArray filters, int id) {
        for (JsonElement filter : filters) {
            if (filter.getAsJsonObject().get("id").getAsInt() == id) return filter.getAsJsonObject();
        }
        return null;
    }
}
