// Part of the backend stand-in (see Backend): order batches, several orders that a courier takes together. A batch
// placed by a client (Backend.placeBatch) is available to every approved courier; the one who accepts it has it, and its
// orders, among their active ones until its orders are all completed (and so the batch), or they abandon it for a reason,
// which makes it available again.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Batches {

    private static final String[] ABANDON_REASONS = {"The route is too long", "The vehicle broke down", "Personal reasons"};

    private static final class Batch {
        final long id;
        final JsonObject fields = new JsonObject();
        final List<Long> orderIds = new ArrayList<>();
        Couriers.Courier courier;

        Batch(long id) {
            this.id = id;
        }

        /** Its status; an active batch whose orders are all completed is completed. */
        String status() {
            boolean done = fields.get("status").getAsString().equals("active");
            for (JsonElement order : fields.getAsJsonArray("orders")) {
                done &= order.getAsJsonObject().get("status").getAsString().equals("completed");
            }
            return done ? "completed" : fields.get("status").getAsString();
        }
    }

    private final Backend backend;
    private final List<Batch> batches = new ArrayList<>();

    Batches(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("order-batch", request -> answer(visible(request, request.number("order_batch_id"))));
        endpoints.put("available-order-batches", request -> list(request, "available"));
        endpoints.put("active-order-batches", request -> list(request, "active"));
        endpoints.put("log-order-batch-view", request -> new JsonObject());
        // A list item (an order or a batch) the courier opened, as the app reports it (OrderListState.updateItem).
        endpoints.put("log-object-view", request -> {
            backend.courier(request);
            return new JsonObject();
        });
        endpoints.put("accept-order-batch", request -> {
            Couriers.Courier courier = backend.courier(request);
            if (!courier.fields.get("status").getAsString().equals("approved")) {
                throw new Backend.Failure("api_method_not_allowed", null, 19);
            }
            Batch batch = find(request.number("order_batch_id"));
            if (!batch.status().equals("available")) {
                throw new Backend.Failure("order_batch_not_available", null, 131);
            }
            setCourier(batch, courier, "active");
            return answer(batch);
        });
        endpoints.put("order-batch-abandon-reasons", request -> {
            own(request, request.number("order_batch_id"));
            return reasons(ABANDON_REASONS, "id");
        });
        // The app sends the chosen reason's id under "order_id" (AbandonOrderBatchRequest).
        endpoints.put("abandon-order-batch", request -> {
            Batch batch = own(request, request.number("order_batch_id"));
            long reason = request.number("order_id");
            if (reason < 1 || reason > ABANDON_REASONS.length) {
                throw Backend.Failure.parameter("order_id", "not_found", 129);
            }
            setCourier(batch, null, "available");
            return new JsonObject();
        });
    }

    /** The answer that lists abandon [reasons]: each its name and, under [idName], its id from 1. */
    static JsonObject reasons(String[] reasons, String idName) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < reasons.length; i++) {
            JsonObject reason = new JsonObject();
            reason.addProperty(idName, i + 1);
            reason.addProperty("name", reasons[i]);
            list.add(reason);
        }
        JsonObject answer = new JsonObject();
        answer.add("reasons", list);
        return answer;
    }

    /** A client places a batch: one order for each list of addresses, each address a point of the route. Returns its id. */
    long place(String[][] orders) {
        Batch batch = new Batch(batches.size() + 1);
        JsonArray orderFields = new JsonArray();
        JsonArray points = new JsonArray();
        for (String[] addresses : orders) {
            JsonObject order = backend.orders.placeInBatch("Batch parcel", 37.62, addresses);
            batch.orderIds.add(order.get("order_id").getAsLong());
            // Given up only with the whole batch: no way to give one of its orders up by itself.
            order.add("order_abandon_methods", new JsonArray());
            orderFields.add(order);
            JsonArray orderPoints = order.getAsJsonArray("points");
            for (int i = 0; i < orderPoints.size(); i++) {
                JsonObject point = new JsonObject();
                point.addProperty("address", orderPoints.get(i).getAsJsonObject().get("address").getAsString());
                point.addProperty("status", "planned");
                point.addProperty("latitude", String.valueOf(55.75 + points.size() * 0.01));
                point.addProperty("longitude", String.valueOf(37.62 + points.size() * 0.01));
                point.addProperty("courier_start_datetime", "2030-01-01T10:00:00Z");
                JsonArray ids = new JsonArray();
                ids.add(orderPoints.get(i).getAsJsonObject().get("point_id").getAsString());
                point.add("point_ids", ids);
                points.add(point);
            }
        }
        JsonObject interval = new JsonObject();
        interval.addProperty("from", "2030-01-01T10:00:00Z");
        interval.addProperty("to", "2030-01-01T18:00:00Z");
        JsonObject components = new JsonObject();
        components.add("working_datetime_interval", Orders.template("{time_interval}", "time_interval", "datetime_interval", interval));
        components.add("short_batch_details", new JsonArray());
        components.add("full_batch_details", new JsonArray());

        batch.fields.addProperty("order_batch_id", batch.id);
        batch.fields.addProperty("status", "available");
        batch.fields.addProperty("vehicle_type_id", 1);
        batch.fields.addProperty("courier_payment_amount", String.valueOf(300 * orders.length));
        batch.fields.add("ui_components", components);
        batch.fields.add("address_points", points);
        JsonArray methods = new JsonArray();
        methods.add("auto");
        batch.fields.add("order_batch_abandon_methods", methods);
        batch.fields.add("orders", orderFields);
        batches.add(batch);
        return batch.id;
    }

    long activeCount(Couriers.Courier courier) {
        return batches.stream().filter(b -> b.courier == courier && b.status().equals("active")).count();
    }

    private void setCourier(Batch batch, Couriers.Courier courier, String status) {
        batch.courier = courier;
        batch.fields.addProperty("status", status);
        for (long id : batch.orderIds) {
            backend.orders.assignBatched(id, courier);
        }
    }

    private Batch find(long id) throws Backend.Failure {
        return batches.stream().filter(b -> b.id == id).findFirst()
                .orElseThrow(() -> Backend.Failure.parameter("order_batch_id", "not_found", 129));
    }

    /** An available batch, or one of the courier's own. */
    private Batch visible(Backend.Request request, long id) throws Backend.Failure {
        Batch batch = find(id);
        if (!batch.status().equals("available") && batch.courier != backend.courier(request)) {
            throw Backend.Failure.parameter("order_batch_id", "not_found", 129);
        }
        return batch;
    }

    /** The courier's active batch [id]. */
    private Batch own(Backend.Request request, long id) throws Backend.Failure {
        Batch batch = find(id);
        if (!batch.status().equals("active") || batch.courier != backend.courier(request)) {
            throw Backend.Failure.parameter("order_batch_id", "not_found", 129);
        }
        return batch;
    }

    private static JsonObject answer(Batch batch) {
        JsonObject answer = new JsonObject();
        answer.add("order_batch", served(batch));
        return answer;
    }

    /**
     * The batch as served: each of its points completed once the points of its orders that it stands for are finished,
     * active once the courier has set off to one of them (start-point-execution); the batch completed with its orders.
     */
    private static JsonObject served(Batch batch) {
        for (JsonElement each : batch.fields.getAsJsonArray("address_points")) {
            JsonArray ids = each.getAsJsonObject().getAsJsonArray("point_ids");
            boolean done = true;
            boolean started = false;
            for (JsonElement order : batch.fields.getAsJsonArray("orders")) {
                for (JsonElement point : order.getAsJsonObject().getAsJsonArray("points")) {
                    done &= !ids.contains(new JsonPrimitive(point.getAsJsonObject().get("point_id").getAsString()))
                            || point.getAsJsonObject().get("finished").getAsBoolean();
                    started |= ids.contains(new JsonPrimitive(point.getAsJsonObject().get("point_id").getAsString()))
                            && point.getAsJsonObject().has("is_execution_started");
                }
            }
            each.getAsJsonObject().addProperty("status", done ? "completed" : started ? "active" : "planned");
        }
        batch.fields.addProperty("status", batch.status());
        return batch.fields.deepCopy();
    }

    JsonObject list(Backend.Request request, String status) throws Backend.Failure {
        Couriers.Courier courier = backend.courier(request);
        JsonArray list = new JsonArray();
        for (Batch batch : batches) {
            if (batch.status().equals(status) && (status.equals("available") || batch.courier == courier)) {
                list.add(served(batch));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("order_batches", list);
        return answer;
    }
}
