// Part of the backend stand-in (see Backend): the server's geocoder over the places it knows (the gazetteer that
// Backend.addPlace fills), and the editing of a courier's active order. An address is a known place when every word of
// the place's address is in it (the app puts its region's name before the address it geocodes); a suggestion is a
// place whose words begin with the typed words. An edit is checked first (each new address a known place, each courier
// interval starting before it ends and not over), then applied: the order's points become the edit's points, in its
// order (a point without point_id is new, a point left out is removed).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class Addresses {
    /** How far from a point the reverse geocoder looks for a place. */
    private static final double REVERSE_RADIUS_METERS = 150;

    private static final class Place {
        final String address;
        final double latitude;
        final double longitude;

        Place(String address, double latitude, double longitude) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        JsonObject json() {
            JsonObject point = new JsonObject();
            point.addProperty("address", address);
            point.addProperty("formatted_address", address);
            point.addProperty("latitude", latitude);
            point.addProperty("longitude", longitude);
            return point;
        }

        double metersTo(double lat, double lon) {
            double dLat = Math.toRadians(lat - latitude);
            double dLon = Math.toRadians(lon - longitude) * Math.cos(Math.toRadians(latitude));
            return 6_371_000 * Math.sqrt(dLat * dLat + dLon * dLon);
        }
    }

    private final Backend backend;
    private final List<Place> places = new ArrayList<>();

    Addresses(Backend backend) {
        this.backend = backend;
    }

    void add(String address, double latitude, double longitude) {
        places.add(new Place(address, latitude, longitude));
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("address-suggestions", request -> {
            List<String> typed = words(request.string("address"));
            return geoPoints(places.stream()
                    .filter(place -> typed.stream().allMatch(w -> words(place.address).stream().anyMatch(p -> p.startsWith(w))))
                    .collect(Collectors.toList()));
        });
        endpoints.put("geocode", request -> {
            Place place = find(request.string("address"));
            JsonObject answer = new JsonObject();
            if (place != null) answer.add("geo_point", place.json());
            return answer;
        });
        endpoints.put("reverse-geocode", request -> {
            double lat = Double.parseDouble(request.string("latitude"));
            double lon = Double.parseDouble(request.string("longitude"));
            return geoPoints(places.stream().filter(place -> place.metersTo(lat, lon) <= REVERSE_RADIUS_METERS)
                    .sorted(Comparator.comparingDouble(place -> place.metersTo(lat, lon))).collect(Collectors.toList()));
        });
        endpoints.put("validate-edit-order", request -> {
            JsonObject order = backend.orders.activeOrder(backend.courier(request), request.number("order_id"));
            JsonObject errors = check(request.params.getAsJsonArray("points"));
            JsonObject answer = new JsonObject();
            JsonArray codes = new JsonArray();
            if (errors != null) codes.add("invalid_parameters");
            answer.add("error_codes", codes);
            answer.add("error_payload", errors);
            answer.add("changes", payment(order));
            return answer;
        });
        endpoints.put("edit-order", request -> {
            JsonObject order = backend.orders.activeOrder(backend.courier(request), request.number("order_id"));
            JsonArray edited = request.params.getAsJsonArray("points");
            JsonObject errors = check(edited);
            if (errors != null) throw new Backend.Failure("invalid_parameters", errors, Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            apply(order, edited);
            return new JsonObject();
        });
    }

    /** The known place at [address]: the one with the most words, all of them in [address]; null if none. */
    private Place find(String address) {
        List<String> given = words(address);
        return places.stream().filter(place -> given.containsAll(words(place.address)))
                .max(Comparator.comparingInt(place -> words(place.address).size())).orElse(null);
    }

    /** The errors of each point of an edit (as ValidationErrorPayload names them), or null when there are none. */
    private JsonObject check(JsonArray points) {
        JsonArray all = new JsonArray();
        boolean any = false;
        for (JsonElement element : points) {
            JsonObject point = element.getAsJsonObject();
            JsonObject errors = new JsonObject();
            if (point.has("address") && !point.get("address").isJsonNull() && find(point.get("address").getAsString()) == null) {
                errors.add("address", names("address_not_found"));
            }
            if (point.has("courier_finish_datetime")) {
                OffsetDateTime start = OffsetDateTime.parse(point.get("courier_start_datetime").getAsString());
                OffsetDateTime finish = OffsetDateTime.parse(point.get("courier_finish_datetime").getAsString());
                if (!start.isBefore(finish)) {
                    errors.add("time", names("start_after_end"));
                } else if (finish.isBefore(OffsetDateTime.now())) {
                    errors.add("time", names("min_date"));
                }
            }
            any |= errors.size() > 0;
            all.add(errors);
        }
        if (!any) return null;
        JsonObject payload = new JsonObject();
        payload.add("points", all);
        return payload;
    }

    /** The order's points become the edit's: kept ones with their changes, new ones added, the others removed. */
    private void apply(JsonObject order, JsonArray edited) {
        JsonArray old = order.getAsJsonArray("points");
        long nextId = 0;
        for (JsonElement point : old) nextId = Math.max(nextId, point.getAsJsonObject().get("point_id").getAsLong() + 1);
        JsonArray points = new JsonArray();
        for (JsonElement element : edited) {
            JsonObject change = element.getAsJsonObject();
            JsonObject point = null;
            for (JsonElement candidate : old) {
                if (change.has("point_id") && candidate.getAsJsonObject().get("point_id").getAsLong() == change.get("point_id").getAsLong()) {
                    point = candidate.getAsJsonObject();
                }
            }
            if (point == null) {
                point = old.get(old.size() - 1).getAsJsonObject().deepCopy();
                point.addProperty("point_id", nextId++);
                point.addProperty("finished", false);
                // a new point has no station set
                Orders.navigation(point, null, null);
            }
            if (change.has("address")) {
                Place place = find(change.get("address").getAsString());
                Orders.move(point, place.address);
                point.addProperty("latitude", place.latitude);
                point.addProperty("longitude", place.longitude);
            }
            for (String field : new String[]{"courier_start_datetime", "courier_finish_datetime"}) {
                if (change.has(field)) point.add(field, change.get(field));
            }
            if (change.has("contact_phone")) point.add("phone", change.get("contact_phone"));
            point.addProperty("sequence", points.size());
            points.add(point);
        }
        order.add("points", points);
    }

    /** What the courier earns for the order; an edit of addresses and times does not change it. */
    private static JsonObject payment(JsonObject order) {
        JsonObject changes = new JsonObject();
        changes.addProperty("courier_payment_amount", order.get("list_currency").getAsString());
        changes.addProperty("courier_payment_points", order.has("detail_points_to_balance")
                ? order.get("detail_points_to_balance").getAsString() : "0");
        return changes;
    }

    private static JsonObject geoPoints(List<Place> found) {
        JsonArray points = new JsonArray();
        found.forEach(place -> points.add(place.json()));
        JsonObject answer = new JsonObject();
        answer.add("geo_points", points);
        return answer;
    }

    private static JsonArray names(String name) {
        JsonArray names = new JsonArray();
        names.add(name);
        return names;
    }

    private static List<String> words(String text) {
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty())
                .collect(Collectors.toList());
    }
}
