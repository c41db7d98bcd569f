// Part of the backend stand-in (see Backend): check-in at the points of a courier's active order. The courier departs to
// a point (start-point-execution) and arrives there (set-point-arrival), then checks in
// with the point's code, which the server sends the recipient by SMS (send-checkin-code-sms) and which the recipient's
// QR code holds, or with a photo or a signature; or reports that the delivery failed, giving one of the server's
// check-in issues. At a point where the recipient pays for the order (cash on delivery), the courier checks in by the
// payment: cash at once; a payment link (a page of this server, /cod/<id>, that the link's SMS and the app share) once it
// is paid there; a card on the Tap2Go terminal app, a device not rebuilt here, once the terminal's acquirer reports the
// payment to this server (POST /acquirer/).
// A point checked in is finished, and an order whose points are all finished is completed: the answer then carries its
// courier with the count of orders the courier has completed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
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
    /** Cash-on-delivery payments by id: the payment as the app reads it, with its order, point and status. */
    private final Map<Integer, JsonObject> payments = new HashMap<>();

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
        // The courier sets off to a point of an order (the order's page's depart button), then arrives there: the point
        // may be closed (checked in) from then on.
        endpoints.put("start-point-execution", request -> {
            backend.orders.activePoint(backend.courier(request), request.string("point_id"))
                    .addProperty("is_execution_started", true);
            return new JsonObject();
        });
        endpoints.put("set-point-arrival", request -> {
            JsonObject point = point(request);
            if (point.has("arrival_datetime")) throw new Backend.Failure("point_arrival_already_set", null, 218);
            point.addProperty("arrival_datetime", request.string("arrival_datetime"));
            JsonObject answer = new JsonObject();
            answer.add("order", backend.orders.activeOrder(backend.courier(request), request.number("order_id")).deepCopy());
            return answer;
        });
        endpoints.put("commit-checkin-code", request -> checkIn(request, "code"));
        endpoints.put("commit-checkin-qr-code", request -> checkIn(request, "qr_code"));
        endpoints.put("commit-checkin-place-photo", request -> checkIn(request, "photo"));
        endpoints.put("commit-checkin-signature", request -> checkIn(request, "signature"));
        endpoints.put("choose-payment-type", request -> {
            JsonObject point = point(request);
            String type = request.string("cod_payment_type");
            boolean offered = false;
            if (point.has("cod_payment_types")) {
                for (JsonElement each : point.getAsJsonArray("cod_payment_types")) offered |= each.getAsString().equals(type);
            }
            if (!offered) throw Backend.Failure.parameter("cod_payment_type", "cod_payment_invalid_type", 0);
            JsonObject answer = new JsonObject();
            if (type.equals("cash")) {
                finish(request, point);
                answer.add("cod_payment", null);
                return answer;
            }
            JsonObject payment = new JsonObject();
            int id = payments.size() + 1;
            payment.addProperty("id", id);
            payment.addProperty("type", type.toUpperCase(Locale.ROOT));
            if (type.equals("ibox")) {
                JsonObject data = new JsonObject();
                data.addProperty("Amount", point.get("taking_amount").getAsString());
                data.addProperty("OrderId", request.string("order_id"));
                payment.addProperty("data", data.toString());
            } else {
                payment.addProperty("link", backend.url() + "/cod/" + id);
            }
            JsonObject record = payment.deepCopy();
            record.addProperty("status", "pending");
            record.addProperty("order_id", request.string("order_id"));
            record.addProperty("point_id", point.get("point_id").getAsString());
            record.addProperty("session", request.session);
            if (type.equals("ibox")) record.addProperty("terminal_login", backend.courier(request).tapToGoLogin());
            payments.put(id, record);
            answer.add("cod_payment", payment);
            return answer;
        });
        endpoints.put("share-cod-payment-link", request -> {
            JsonObject payment = payment(request);
            if (!payment.get("status").getAsString().equals("pending")) throw new Backend.Failure("invalid_payment_status", null, 0);
            if (payment.has("shared_at") && System.currentTimeMillis() - payment.get("shared_at").getAsLong() < RESEND_INTERVAL_MILLIS) {
                throw new Backend.Failure("too_often_sms_payment_link", null, 0);
            }
            payment.addProperty("shared_at", System.currentTimeMillis());
            payment.addProperty("shared_to", request.string("recipient_phone"));
            return new JsonObject();
        });
        endpoints.put("cod-payment-status", request -> {
            JsonObject answer = new JsonObject();
            answer.add("status", payment(request).get("status"));
            return answer;
        });
        // The photo of a receipt that an order asks for once its points are done: the money brought back to the client
        // (backpayment), or the payment collected on delivery passed on to the client (COD); kept, it completes the order.
        endpoints.put("upload-back-payment-photo", request -> receipt(request, "backpayment"));
        endpoints.put("upload-cod-payment-photo", request -> receipt(request, "cod_payment"));
        // The access code that the Tap2Go terminal app gave when the courier's app registered the courier's terminal
        // account there: kept on the courier's record (ibox_access_code), and the orders paid there carry it.
        endpoints.put("save-tap-to-go-access-code", request -> {
            Couriers.Courier courier = backend.courier(request);
            if (!request.string("login").equals(courier.tapToGoLogin())) {
                throw Backend.Failure.parameter("login", "invalid", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            courier.fields.addProperty("ibox_access_code", request.string("access_code"));
            return new JsonObject();
        });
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

    /** The payment page of a link: the recipient pays the amount there, which checks the courier in at the point. */
    void paymentPage(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject payment = path.length > 2 && path[2].matches("\\d+") ? payments.get(Integer.parseInt(path[2])) : null;
        String page;
        if (payment == null || payment.has("data")) {
            page = null;
        } else if (path.length > 3 && path[3].equals("confirm") && payment.get("status").getAsString().equals("pending")) {
            complete(payment);
            page = "<h1>Paid</h1>";
        } else {
            page = "<h1>" + (payment.get("status").getAsString().equals("pending") ? "Pay" : "Paid") + "</h1>"
                    + "<a href=\"/cod/" + path[2] + "/confirm\">Pay</a>";
        }
        byte[] bytes = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
        if (bytes != null) exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * The acquirer of the Tap2Go terminal reports a card payment that the terminal took: a JSON of the terminal account's
     * Login and the OrderId and Amount that the app gave the terminal. The order's pending card payment of that amount,
     * on that courier's terminal, is then complete, as a paid link's; none such waiting, it answers 404.
     */
    void acquirerReport(HttpExchange exchange) throws IOException {
        JsonObject report = com.google.gson.JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject paid = null;
        for (JsonObject payment : payments.values()) {
            if (!payment.has("terminal_login") || !payment.get("status").getAsString().equals("pending")) continue;
            JsonObject data = com.google.gson.JsonParser.parseString(payment.get("data").getAsString()).getAsJsonObject();
            if (report.get("Login").getAsString().equals(payment.get("terminal_login").getAsString())
                    && report.get("OrderId").getAsString().equals(data.get("OrderId").getAsString())
                    && report.get("Amount").getAsBigDecimal().compareTo(data.get("Amount").getAsBigDecimal()) == 0) {
                paid = payment;
            }
        }
        if (paid != null) complete(paid);
        exchange.sendResponseHeaders(paid == null ? 404 : 200, -1);
        exchange.close();
    }

    /** The recipient paid [payment]: its point is checked in and the payment complete; the point closed already, it errs. */
    private void complete(JsonObject payment) {
        JsonObject params = new JsonObject();
        params.add("order_id", payment.get("order_id"));
        params.add("point_id", payment.get("point_id"));
        String session = payment.get("session").isJsonNull() ? null : payment.get("session").getAsString();
        try {
            finish(new Backend.Request("cod", params, session, null), point(new Backend.Request("cod", params, session, null)));
            payment.addProperty("status", "complete");
        } catch (Backend.Failure failure) {
            payment.addProperty("status", "error");
        }
    }

    /** The cash-on-delivery payment the request names, if it is one of the signed-in courier's. */
    private JsonObject payment(Backend.Request request) throws Backend.Failure {
        backend.courier(request);
        JsonObject payment = payments.get((int) request.number("cod_payment_id"));
        if (payment == null || !String.valueOf(request.session).equals(payment.get("session").getAsString())) {
            throw Backend.Failure.parameter("cod_payment_id", "not_found", 0);
        }
        return payment;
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

    /** Keeps the photo ([kind]_photo_base64) of the receipt that an order whose points are done waits for. */
    private JsonObject receipt(Backend.Request request, String kind) throws Backend.Failure {
        JsonObject order = backend.orders.activeOrder(backend.courier(request), request.number("order_id"));
        if (!pointsDone(order) || !kind.equals(receiptMissing(order))) {
            throw new Backend.Failure("unable_to_perform", null, 0);
        }
        String path = "/files/orders/" + order.get("order_id").getAsString() + "/" + kind;
        backend.couriers.files.put(path, java.util.Base64.getMimeDecoder().decode(request.string(kind + "_photo_base64")));
        if (kind.equals("backpayment")) order.addProperty("backpayment_complete", true);
        else order.addProperty("courier_cod_payment_photo_url", backend.url() + path);
        if (receiptMissing(order) == null) order.addProperty("status", "completed");
        return answer(request, order);
    }

    /** The order as it now stands; once completed, with its courier and the orders that courier has completed. */
    private JsonObject answer(Backend.Request request, JsonObject order) throws Backend.Failure {
        JsonObject answer = new JsonObject();
        answer.add("order", order.deepCopy());
        if (order.get("status").getAsString().equals("completed")) {
            JsonObject courier = new JsonObject();
            courier.addProperty("orders_count", backend.orders.completedCount(backend.courier(request)));
            answer.add("courier", courier);
        }
        return answer;
    }

    private static boolean pointsDone(JsonObject order) {
        boolean all = true;
        for (JsonElement each : order.getAsJsonArray("points")) {
            all &= each.getAsJsonObject().has("finished") && each.getAsJsonObject().get("finished").getAsBoolean();
        }
        return all;
    }

    /** The receipt that the order still waits for ("backpayment", "cod_payment"), or null: none. */
    private static String receiptMissing(JsonObject order) {
        if (order.has("is_backpayment_photo_required") && order.get("is_backpayment_photo_required").getAsBoolean()
                && !order.get("backpayment_complete").getAsBoolean()) return "backpayment";
        if (order.has("is_courier_cod_payment_photo_required") && order.get("is_courier_cod_payment_photo_required").getAsBoolean()
                && !order.has("courier_cod_payment_photo_url")) return "cod_payment";
        return null;
    }

    /** Finishes the point (and the order with its last point, unless it waits for a receipt) and answers the order as it now stands. */
    private JsonObject finish(Backend.Request request, JsonObject point) throws Backend.Failure {
        JsonObject order = backend.orders.activeOrder(backend.courier(request), request.number("order_id"));
        point.addProperty("finished", true);
        Orders.visit(point);
        if (pointsDone(order) && receiptMissing(order) == null) order.addProperty("status", "completed");
        return answer(request, order);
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
