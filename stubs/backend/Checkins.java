// Part of the backend stand-in (see Backend): check-in at the points of a courier's active order. The courier checks in
// with the point's code, which the server sends the recipient by SMS (send-checkin-code-sms) and which the recipient's
// QR code holds, or with a photo or a signature; or reports that the delivery failed, giving one of the server's
// check-in issues. A point checked in either way is finished, and an order whose points are all finished is completed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;

final class Checkins {
    /** The least time between two codes sent for a point (app-config's min_allowed_interval_between_send_checkin_code_seconds). */
    private static final long RESEND_INTERVAL_MILLIS = 60_000;

    /** The reasons a courier may give for a failed delivery: id, name, and the fields of the return each one asks for. */
    private static final String[][] ISSUES = {
            {"1", "The recipient does not answer"},
            {"2", "The recipient refused the parcel", "return_address", "return_start_datetime", "return_finish_datetime"},
            {"3", "The recipient cannot pay", "collection_amount"},
    };

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codesSentAt = new HashMap<>();

    Checkins(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("send-checkin-code-sms", request -> {
            String pointId = point(request).get("point_id").getAsString();
            Long sentAt = codesSentAt.get(pointId);
            if (sentAt != null && System.currentTimeMillis() - sentAt < RESEND_INTERVAL_MILLIS) {
                throw new Backend.Failure("too_many_send_checkin_code", null, 0);
            }
            codesSentAt.put(pointId, System.currentTimeMillis());
            codes.put(pointId, String.format("%04d", random.nextInt(10000)));
            return new JsonObject();
        });
        endpoints.put("commit-checkin-code", request -> checkIn(request, "code"));
        endpoints.put("commit-checkin-qr-code", request -> checkIn(request, "qr_code"));
        endpoints.put("commit-checkin-place-photo", request -> checkIn(request, "photo"));
        endpoints.put("commit-checkin-signature", request -> checkIn(request, "signature"));
        endpoints.put("checkin-issues", request -> {
            backend.courier(request);
            JsonArray issues = new JsonArray();
            for (String[] issue : ISSUES) {
                JsonObject item = new JsonObject();
                item.addProperty("checkin_issue_id", Integer.parseInt(issue[0]));
                item.addProperty("local_name", issue[1]);
                JsonArray fields = new JsonArray();
                for (int i = 2; i < issue.length; i++) fields.add(issue[i]);
                item.add("delivery_failed_allowed_fields", fields);
                issues.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("checkin_issues", issues);
            return answer;
        });
        endpoints.put("fail-delivery", request -> {
            JsonObject point = point(request);
            long issueId = request.number("checkin_issue_id");
            String[] issue = null;
            for (String[] candidate : ISSUES) if (Long.parseLong(candidate[0]) == issueId) issue = candidate;
            if (issue == null) throw Backend.Failure.parameter("checkin_issue_id", "invalid_value", 0);
            JsonObject warnings = new JsonObject();
            for (int i = 2; i < issue.length; i++) {
                JsonElement value = request.params.get(issue[i]);
                if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                    JsonArray codes = new JsonArray();
                    codes.add("required");
                    warnings.add(issue[i], codes);
                }
            }
            if (warnings.size() > 0) throw new Backend.Failure("invalid_parameters", warnings, 0);
            point.addProperty("checkin_issue_id", issueId);
            return finish(request, point);
        });
    }

    /** The code of the point: the one sent to its recipient by SMS and held by the recipient's QR code. */
    String codeFor(String pointId) {
        return codes.computeIfAbsent(pointId, id -> String.format("%04d", random.nextInt(10000)));
    }

    /** Checks in at the point by [method], which the point must offer; a code must be the point's code. */
    private JsonObject checkIn(Backend.Request request, String method) throws Backend.Failure {
        JsonObject point = point(request);
        JsonArray methods = point.has("checkin_methods") ? point.getAsJsonArray("checkin_methods") : new JsonArray();
        boolean offered = false;
        for (JsonElement offeredMethod : methods) offered |= offeredMethod.getAsString().equals(method);
        if (!offered) throw new Backend.Failure("invalid_checkin_method", null, 0);
        if (method.endsWith("code") && !request.string("checkin_code").equals(codes.get(point.get("point_id").getAsString()))) {
            throw Backend.Failure.parameter("checkin_code", "invalid_value", 0);
        }
        return finish(request, point);
    }

    /** Finishes the point (and the order with its last point) and answers the order as it now stands. */
    private JsonObject finish(Backend.Request request, JsonObject point) throws Backend.Failure {
        JsonObject order = backend.orders.activeOrder(backend.courier(request), request.number("order_id"));
        point.addProperty("finished", true);
        point.addProperty("courier_finish_datetime", OffsetDateTime.now(ZoneOffset.UTC).toString());
        boolean all = true;
        for (JsonElement each : order.getAsJsonArray("points")) {
            all &= each.getAsJsonObject().has("finished") && each.getAsJsonObject().get("finished").getAsBoolean();
        }
        if (all) order.addProperty("status", "completed");
        JsonObject answer = new JsonObject();
        answer.add("order", order.deepCopy());
        return answer;
    }

    /** The unfinished point of the courier's active order that the request names. */
    private JsonObject point(Backend.Request request) throws Backend.Failure {
        JsonObject order = backend.orders.activeOrder(backend.courier(request), request.number("order_id"));
        String pointId = request.string("point_id");
        for (JsonElement each : order.getAsJsonArray("points")) {
            JsonObject point = each.getAsJsonObject();
            if (point.get("point_id").getAsString().equals(pointId)) {
                if (point.has("finished") && point.get("finished").getAsBoolean()) {
                    throw new Backend.Failure("unable_to_perform", null, 0);
                }
                return point;
            }
        }
        throw Backend.Failure.parameter("point_id", "not_found", 0);
    }
}
