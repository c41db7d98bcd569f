// Part of the backend stand-in (see Backend): each courier's vehicles (the courier record's vehicles, the profile's
// vehicle rows), added by the operator (Backend.addVehicle) or by the courier, edited and deleted; the registration
// certificate sent with one (Base64) is kept and served back as its image.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Vehicles {

    /** The fields of a vehicle that the courier sends and the app reads back (Vehicle). */
    private static final String[] FIELDS = {"name", "volume_m3", "tonnage_kg", "registration_plate", "region", "color", "type_id"};

    private final Backend backend;
    /** The registration certificates, Base64, by vehicle id. */
    private final Map<String, String> certificates = new HashMap<>();
    private int count;

    Vehicles(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("add-vehicle", request -> {
            Couriers.Courier courier = backend.courier(request);
            save(request, courier, null, "registration");
            return new JsonObject();
        });
        endpoints.put("edit-vehicle", request -> {
            Couriers.Courier courier = backend.courier(request);
            save(request, courier, find(courier, request.string("vehicle_id")), "registration_base64");
            return new JsonObject();
        });
        endpoints.put("delete-vehicle", request -> {
            Couriers.Courier courier = backend.courier(request);
            courier.fields.getAsJsonArray("vehicles").remove(find(courier, request.string("vehicle_id")));
            return new JsonObject();
        });
        endpoints.put("vehicle-registration-image", request -> {
            String id = find(backend.courier(request), request.string("vehicle_id")).get("id").getAsString();
            if (!certificates.containsKey(id)) throw Backend.Failure.parameter("vehicle_id", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            JsonObject answer = new JsonObject();
            answer.addProperty("data", certificates.get(id));
            return answer;
        });
    }

    /** A new vehicle of [courier], with no fields yet and no certificate. */
    JsonObject add(Couriers.Courier courier) {
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("id", String.valueOf(++count));
        vehicle.addProperty("is_registration_file_uploaded", false);
        courier.fields.getAsJsonArray("vehicles").add(vehicle);
        return vehicle;
    }

    /**
     * Sets the fields of [courier]'s [vehicle] (null: a new one) from the request, a plate required, and its
     * certificate if the request has one under [certificate].
     */
    private void save(Backend.Request request, Couriers.Courier courier, JsonObject vehicle, String certificate) throws Backend.Failure {
        request.string("registration_plate");
        if (vehicle == null) vehicle = add(courier);
        for (String field : FIELDS) vehicle.add(field, request.params.get(field));
        JsonElement image = request.params.get(certificate);
        if (image != null && !image.isJsonNull()) {
            certificates.put(vehicle.get("id").getAsString(), image.getAsString());
            vehicle.addProperty("is_registration_file_uploaded", true);
        }
    }

    private static JsonObject find(Couriers.Courier courier, String id) throws Backend.Failure {
        for (JsonElement vehicle : courier.fields.getAsJsonArray("vehicles")) {
            if (vehicle.getAsJsonObject().get("id").getAsString().equals(id)) return vehicle.getAsJsonObject();
        }
        throw Backend.Failure.parameter("vehicle_id", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
    }
}
