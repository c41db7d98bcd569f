// Part of the backend stand-in (see Backend): the couriers' messages with the operator. The operator writes to a
// courier (notifications: newest first, in pages, with the unread count); set-last-read-notification marks them read up
// to one; the courier writes to the operator on a topic (message-send) or reports a problem (report), and agrees to
// the operator's announcements (set-last-read-announcement).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Messages {
    /** The topics a courier writes on (id, about an order, name). */
    private static final Object[][] TOPICS = {{1L, false, "Payments"}, {2L, true, "A problem with an order"}, {3L, false, "Other"}};
    /** The topics of a problem report (id, name). */
    private static final Object[][] REPORT_TOPICS = {{1L, "The app does not work"}, {2L, "The map is wrong"}};

    private final Backend backend;
    /** The operator's messages to each courier (by courier id), oldest first. */
    private final Map<Integer, List<JsonObject>> inbox = new HashMap<>();
    /** What the couriers wrote, messages and reports, in the order they came. */
    final List<String> fromCouriers = new ArrayList<>();
    /** The last announcement each courier agreed to (by courier id). */
    private final Map<Integer, Long> lastReadAnnouncement = new HashMap<>();
    private long nextId = 1;

    Messages(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("message-topics", request -> {
            backend.courier(request);
            JsonArray topics = new JsonArray();
            for (Object[] topic : TOPICS) {
                JsonObject dto = new JsonObject();
                dto.addProperty("topic_id", (Long) topic[0]);
                dto.addProperty("is_order_related", (Boolean) topic[1]);
                dto.addProperty("name", (String) topic[2]);
                topics.add(dto);
            }
            JsonObject answer = new JsonObject();
            answer.add("topics", topics);
            return answer;
        });
        endpoints.put("report-topics", request -> {
            backend.courier(request);
            JsonArray topics = new JsonArray();
            for (Object[] topic : REPORT_TOPICS) {
                JsonObject dto = new JsonObject();
                dto.addProperty("report_topic_id", (Long) topic[0]);
                dto.addProperty("name", (String) topic[1]);
                topics.add(dto);
            }
            JsonObject answer = new JsonObject();
            answer.add("topics", topics);
            return answer;
        });
        endpoints.put("notifications", request -> {
            Couriers.Courier courier = backend.courier(request);
            List<JsonObject> messages = inbox(courier);
            int page = (int) request.number("page");
            int size = (int) request.number("page-size");
            JsonArray list = new JsonArray();
            for (int i = messages.size() - 1, n = 0; i >= 0; i--, n++) {
                JsonObject message = messages.get(i);
                if (n >= page * size && n < (page + 1) * size) list.add(message.deepCopy());
            }
            JsonObject answer = new JsonObject();
            answer.add("notifications", list);
            answer.addProperty("unread_notifications_count", unread(courier));
            return answer;
        });
        endpoints.put("set-last-read-notification", request -> {
            long last = request.number("notification_id");
            for (JsonObject message : inbox(backend.courier(request))) {
                if (message.get("message_id").getAsLong() <= last) message.addProperty("is_read", true);
            }
            return new JsonObject();
        });
        endpoints.put("message-send", request -> {
            backend.courier(request);
            fromCouriers.add(request.string("message"));
            return new JsonObject();
        });
        endpoints.put("set-last-read-announcement", request -> {
            lastReadAnnouncement.put(backend.courier(request).id, request.number("announcement_id"));
            return new JsonObject();
        });
        endpoints.put("report", request -> {
            backend.courier(request);
            fromCouriers.add(request.string("description"));
            return new JsonObject();
        });
    }

    /** The operator writes [text] to [courier]; returns the message's id. */
    long write(Couriers.Courier courier, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message_id", nextId);
        message.addProperty("message", text);
        message.addProperty("created_datetime", OffsetDateTime.now(ZoneOffset.UTC).toString());
        message.addProperty("is_read", false);
        inbox(courier).add(message);
        return nextId++;
    }

    /** The last announcement [courier] agreed to; 0: none. */
    long lastReadAnnouncement(Couriers.Courier courier) {
        return lastReadAnnouncement.getOrDefault(courier.id, 0L);
    }

    /** How many of the operator's messages to [courier] are unread. */
    long unread(Couriers.Courier courier) {
        return inbox(courier).stream().filter(message -> !message.get("is_read").getAsBoolean()).count();
    }

    private List<JsonObject> inbox(Couriers.Courier courier) {
        return inbox.computeIfAbsent(courier.id, id -> new ArrayList<>());
    }
}
