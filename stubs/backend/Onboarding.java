// Part of the backend stand-in (see Backend): the onboarding pop-ups shown at a place of the app (popup_type), the
// server's own and those the operator publishes (Backend.publishOnboarding), each until the courier marks it viewed;
// the video watching statistics are taken from signed-in couriers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Onboarding {

    /** The pop-ups this server holds from the start, one text screen each: popup type, title and text. */
    private static final String[][] POPUPS = {
            {"courier_approved", "You are approved", "Take your first order from the list of available ones."},
            {"contracts", "Contracts", "A contract gives you a route of orders for a day."},
            {"after_contract", "Contract taken", "Arrive at the start point on time."},
    };

    private final Backend backend;
    private final Map<Integer, Set<Integer>> viewedByCourier = new HashMap<>();
    /** Every pop-up, by id less one: its popup type, then its screens (OnboardingScreenDto's fields). */
    private final List<String> types = new ArrayList<>();
    private final List<JsonArray> screens = new ArrayList<>();

    Onboarding(Backend backend) {
        this.backend = backend;
        for (String[] popup : POPUPS) {
            JsonObject screen = new JsonObject();
            screen.addProperty("title", popup[1]);
            screen.addProperty("text", popup[2]);
            screen.addProperty("is_fullscreen", false);
            screen.add("buttons", new JsonArray());
            publish(popup[0], screen);
        }
    }

    /** A pop-up shown at [type] in place of the earlier ones, with [pages], each given its screen id. Returns its id. */
    int publish(String type, JsonObject... pages) {
        int id = types.size() + 1;
        JsonArray list = new JsonArray();
        for (JsonObject page : pages) {
            page.addProperty("onboarding_popup_screen_id", id * 10 + list.size());
            list.add(page);
        }
        types.add(type);
        screens.add(list);
        return id;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("onboarding-popup", request -> {
            Couriers.Courier courier = backend.courier(request);
            String type = request.string("popup_type");
            boolean onlyNotViewed = !request.params.has("is_ignore_viewed") || request.number("is_ignore_viewed") != 1;
            // The newest pop-up of the type stands in place of the earlier ones.
            int id = types.lastIndexOf(type) + 1;
            JsonObject answer = new JsonObject();
            if (id > 0 && !(onlyNotViewed && viewed(courier).contains(id))) {
                JsonObject popup = new JsonObject();
                popup.addProperty("onboarding_popup_id", id);
                popup.add("screens", screens.get(id - 1).deepCopy());
                answer.add("onboarding_popup", popup);
            }
            return answer;
        });
        endpoints.put("mark-onboarding-popup-viewed", request -> {
            long id = request.number("onboarding_popup_id");
            if (id < 1 || id > types.size()) {
                throw Backend.Failure.parameter("onboarding_popup_id", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            viewed(backend.courier(request)).add((int) id);
            return new JsonObject();
        });
        endpoints.put("save-onboarding-video-watching-statistic", request -> {
            backend.courier(request);
            return new JsonObject();
        });
    }

    private Set<Integer> viewed(Couriers.Courier courier) {
        return viewedByCourier.computeIfAbsent(courier.id, id -> new HashSet<>());
    }
}
