// Part of the backend stand-in (see Backend): the onboarding pop-ups shown at a place of the app (popup_type), each
// until the courier marks it viewed; the video watching statistics are taken from signed-in couriers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Onboarding {

    /** The pop-ups this server holds: popup type, title and text of each screen. */
    private static final String[][] POPUPS = {
            {"courier_approved", "You are approved", "Take your first order from the list of available ones."},
            {"contracts", "Contracts", "A contract gives you a route of orders for a day."},
            {"after_contract", "Contract taken", "Arrive at the start point on time."},
    };

    private final Backend backend;
    private final Map<Integer, Set<Integer>> viewedByCourier = new HashMap<>();

    Onboarding(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("onboarding-popup", request -> {
            Couriers.Courier courier = backend.courier(request);
            String type = request.string("popup_type");
            boolean onlyNotViewed = !request.params.has("is_ignore_viewed") || request.number("is_ignore_viewed") != 1;
            JsonObject answer = new JsonObject();
            for (int i = 0; i < POPUPS.length; i++) {
                int id = i + 1;
                if (!POPUPS[i][0].equals(type) || onlyNotViewed && viewed(courier).contains(id)) continue;
                JsonObject screen = new JsonObject();
                screen.addProperty("onboarding_popup_screen_id", id * 10);
                screen.addProperty("title", POPUPS[i][1]);
                screen.addProperty("text", POPUPS[i][2]);
                screen.addProperty("is_fullscreen", false);
                screen.add("buttons", new JsonArray());
                JsonArray screens = new JsonArray();
                screens.add(screen);
                JsonObject popup = new JsonObject();
                popup.addProperty("onboarding_popup_id", id);
                popup.add("screens", screens);
                answer.add("onboarding_popup", popup);
            }
            return answer;
        });
        endpoints.put("mark-onboarding-popup-viewed", request -> {
            long id = request.number("onboarding_popup_id");
            if (id < 1 || id > POPUPS.length) {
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
