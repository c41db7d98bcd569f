// Part of the backend stand-in (see Backend): a courier's registration as self-employed (the courier's
// "last_self_employed_request_status") as the tax service answers it, and the government subsidies the courier receives.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class SelfEmployment {

    /** The subsidies this server knows: id and title. */
    private static final String[][] SUBSIDIES = {
            {"1", "Child benefit"},
            {"2", "Unemployment benefit"},
    };

    private final Backend backend;
    /** Couriers (by id) that the tax service knows as self-employed, and those that gave the service its permissions. */
    final Set<Integer> registeredInTaxApp = new HashSet<>();
    final Set<Integer> permissionsGiven = new HashSet<>();
    /** The subsidies each courier (by id) receives. */
    private final Map<Integer, Set<Long>> activeSubsidies = new java.util.HashMap<>();

    SelfEmployment(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        // The tax service is asked whether the courier has registered in its app: yes moves on to the permissions.
        endpoints.put("confirm-self-employed-registration", request -> {
            Couriers.Courier courier = backend.courier(request);
            if (!registeredInTaxApp.contains(courier.id)) throw new Backend.Failure("not_registered_in_tax_app", null, 300);
            setStatus(courier, "pending_permissions_approvement");
            return new JsonObject();
        });
        endpoints.put("confirm-self-employed-permissions", request -> {
            Couriers.Courier courier = backend.courier(request);
            if (!permissionsGiven.contains(courier.id)) throw new Backend.Failure("tax_app_permissions_not_given", null, 301);
            setStatus(courier, "completed");
            return new JsonObject();
        });
        endpoints.put("cancel-self-employment-request", request -> {
            Couriers.Courier courier = backend.courier(request);
            registeredInTaxApp.remove(courier.id);
            permissionsGiven.remove(courier.id);
            setStatus(courier, "canceled");
            return new JsonObject();
        });
        endpoints.put("government-subsidies", request -> {
            Set<Long> active = activeSubsidies.getOrDefault(backend.courier(request).id, Set.of());
            JsonArray list = new JsonArray();
            for (String[] subsidy : SUBSIDIES) {
                JsonObject item = new JsonObject();
                item.addProperty("government_subsidy_id", Long.parseLong(subsidy[0]));
                item.addProperty("title", subsidy[1]);
                item.addProperty("is_active", active.contains(Long.parseLong(subsidy[0])));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("government_subsidies", list);
            return answer;
        });
        endpoints.put("edit-government-subsidies", request -> {
            Set<Long> active = new HashSet<>();
            JsonElement ids = request.params.get("government_subsidy_ids");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) active.add(id.getAsLong());
            activeSubsidies.put(backend.courier(request).id, active);
            return new JsonObject();
        });
    }

    void setStatus(Couriers.Courier courier, String status) {
        courier.fields.addProperty("last_self_employed_request_status", status);
    }
}
