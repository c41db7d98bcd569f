// Part of the backend stand-in (see Backend): the order pool and the home's order lists. An order placed by a client
// (Backend.placeOrder) is available to every courier whose applied filters it passes (Filters); one taken by a courier
// leaves the available list and is among that courier's active ones, until it is completed or given back for a reason.
// From an order's page the courier's calls to its points are recorded, a completed order's client rated.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Orders {

    private static final class Order {
        final long id;
        final JsonObject fields = new JsonObject();
        Couriers.Courier courier;
        /** How long its courier may give it back from the app free of charge, and the fee after that (allowAbandon); null: only by hand. */
        Long freeAbandonSeconds;
        String abandonFee;
        /** When the order's free abandon ends for the courier who took it. */
        OffsetDateTime abandonFeeStart;
        /** Whether its recipient may pay by card on the courier's Tap2Go terminal app (placeOrderPaidOnDelivery). */
        boolean paidOnTerminal;
        /** The address of the terminal's payment instruction that the client gives (setPaymentInstruction); null: none. */
        String paymentInstruction;

        Order(long id, String matter, String[] addresses, double longitude) {
            this.id = id;
            fields.addProperty("order_id", id);
            fields.addProperty("status", "available");
            fields.addProperty("matter", matter);
            fields.addProperty("total_weight", 1);
            fields.addProperty("total_weight_label", "1 kg");
            // The fields that the order's page reads of every order (Order's parser requires them).
            fields.add("note", JsonNull.INSTANCE);
            fields.addProperty("payment_method", "cash");
            fields.addProperty("require_car", 0);
            fields.addProperty("require_loading", false);
            fields.addProperty("is_accepted", false);
            fields.addProperty("is_viewed_by_courier", false);
            fields.addProperty("version", 1);
            fields.addProperty("should_hide_customer_block", false);
            JsonArray points = new JsonArray();
            for (int i = 0; i < addresses.length; i++) {
                JsonObject point = new JsonObject();
                point.addProperty("point_id", id * 100 + i);
                point.addProperty("order_id", id);
                point.addProperty("address", addresses[i]);
                point.addProperty("sequence", i);
                point.addProperty("client_order_id", String.valueOf(id));
                point.addProperty("contact_persone", "Recipient " + (i + 1));
                point.addProperty("latitude", 55.75 + i * 0.01);
                point.addProperty("longitude", longitude);
                point.addProperty("finished", false);
                point.add("note", JsonNull.INSTANCE);
                point.addProperty("subway_station_type", "subway");
                point.add("subway_station_name", JsonNull.INSTANCE);
                point.addProperty("subway_straight_distance", 0);
                // The ways a courier may check in there (see Checkins); a client's order takes them all.
                JsonArray methods = new JsonArray();
                for (String method : new String[]{"code", "qr_code", "photo", "signature", "delivery_failed"}) methods.add(method);
                point.add("checkin_methods", methods);
                navigation(point, null, null);
                points.add(point);
            }
            fields.add("points", points);
            payment(fields, addresses.length);
        }

        /**
         * The courier's pay for an order of [points] addresses, as the order's price row shows it: the total
         * (courier_short_payment_details) and the lines that make it up (courier_full_payment_details); the lists and
         * the map's markers show the total (list_currency), and the offer's pop-up too, as what the courier earns
         * (on_demand_currency_earnings).
         */
        static void payment(JsonObject fields, int points) {
            BigDecimal addressesPay = POINT_PAY.multiply(BigDecimal.valueOf(points));
            JsonArray lines = new JsonArray();
            lines.add(paymentLine("Base pay", BASE_PAY));
            lines.add(paymentLine("Addresses: " + points + " \u00d7 " + POINT_PAY, addressesPay));
            JsonObject summary = new JsonObject();
            BigDecimal total = BASE_PAY.add(addressesPay);
            summary.add("payment", paymentLine("Your pay", total));
            JsonObject components = new JsonObject();
            components.add("courier_short_payment_details", summary);
            components.add("courier_full_payment_details", lines);
            fields.add("ui_components", components);
            fields.addProperty("list_currency", total.toPlainString());
            fields.addProperty("on_demand_currency_earnings", total.toPlainString());
        }

        /** A row of the price (PaymentDetailRow): its [title] and its [amount] as a money template. */
        static JsonObject paymentLine(String title, BigDecimal amount) {
            JsonObject row = new JsonObject();
            row.add("amount", template("{amount}", "amount", "money", new JsonPrimitive(amount.toPlainString())));
            row.add("title", template(title, null, null, null));
            return row;
        }

        String status() {
            return fields.get("status").getAsString();
        }

        /** The order as the app reads it: the seconds left until the abandon fee counted from now. */
        JsonObject served() {
            JsonObject copy = fields.deepCopy();
            if (abandonFeeStart != null) {
                copy.addProperty("order_abandon_seconds", java.time.Duration.between(OffsetDateTime.now(ZoneOffset.UTC), abandonFeeStart).getSeconds());
            }
            // The courier's terminal account (ibox), with the access code that the terminal gave once the courier's app
            // registered the account there (save-tap-to-go-access-code); until then, none.
            if (paidOnTerminal && courier != null) {
                JsonObject account = new JsonObject();
                account.addProperty("login", courier.tapToGoLogin());
                account.addProperty("secret_key", courier.tapToGoKey);
                account.add("access_code", courier.fields.get("ibox_access_code"));
                JsonObject terminal = new JsonObject();
                terminal.add("account_credentials", account);
                terminal.addProperty("should_show_payment_instruction_on_active_point", false);
                if (paymentInstruction != null) terminal.addProperty("payment_instruction", paymentInstruction);
                copy.add("ibox", terminal);
            }
            return copy;
        }

        JsonObject point(int index) {
            return fields.getAsJsonArray("points").get(index).getAsJsonObject();
        }
    }

    /**
     * The server's components of [point], which the app shows in place of its own when the client config's
     * addresses_server_side_components_enabled is on: its navigation, with its address, named by its nearest [station]
     * with the line's colour where one is set (null: none), else by its address.
     */
    static void navigation(JsonObject point, String station, String lineColor) {
        JsonObject navigation = new JsonObject();
        if (station != null) {
            navigation.addProperty("icon_name", "subway_station");
            navigation.addProperty("primary_text_background_color", lineColor);
        }
        navigation.addProperty("primary_text", station != null ? station : point.get("address").getAsString());
        navigation.add("address", point.get("address"));
        JsonObject components = new JsonObject();
        components.add("point_navigation", navigation);
        point.add("ui_components", components);
    }

    /** [point] moves to [address]: its navigation follows, named by its station still where one is set. */
    static void move(JsonObject point, String address) {
        point.addProperty("address", address);
        JsonObject navigation = point.getAsJsonObject("ui_components").getAsJsonObject("point_navigation");
        navigation.addProperty("address", address);
        // a station's navigation bears its icon; without one, the point's own words name it
        if (!navigation.has("icon_name")) navigation.addProperty("primary_text", address);
    }

    /** A text as the app's templates read it (ApiTemplate), with one value ([key] of [type]; null: none). */
    static JsonObject template(String text, String key, String type, JsonElement value) {
        JsonArray values = new JsonArray();
        if (key != null) {
            JsonObject param = new JsonObject();
            param.addProperty("key", key);
            param.addProperty("type", type);
            param.add("value", value);
            values.add(param);
        }
        JsonObject template = new JsonObject();
        template.addProperty("template", text);
        template.add("values", values);
        return template;
    }

    /** What a courier earns for an order: a base pay, and a pay for each of its addresses. */
    private static final BigDecimal BASE_PAY = new BigDecimal(100);
    private static final BigDecimal POINT_PAY = new BigDecimal(40);

    /** The reasons a courier may give an order back for (order-abandon-reasons), by id from 1. */
    private static final String[] ABANDON_REASONS = {"The client is not answering", "The vehicle broke down", "Personal reasons"};

    private final Backend backend;
    private final List<Order> orders = new ArrayList<>();
    /** The phones that the courier called from each order's page (add-courier-call), by order id, in the order called. */
    private final Map<Long, List<String>> calls = new HashMap<>();
    /** Counts the changes of the available list; the app compares it to know whether its list is current. */
    private int changes;

    Orders(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("available-orders", request -> list(request, "available"));
        endpoints.put("active-orders", request -> list(request, "active"));
        // The completed orders, with the contracts they were done under, each with the count of the courier's orders
        // done under it.
        endpoints.put("completed-orders", request -> {
            Couriers.Courier courier = backend.courier(request);
            JsonObject answer = list(request, "completed");
            Map<Long, JsonObject> contracts = new HashMap<>();
            for (Order order : orders) {
                JsonObject contract = order.courier == courier ? contractOf(order) : null;
                if (contract == null) continue;
                JsonObject summary = contracts.computeIfAbsent(contract.get("time_slot_contract_id").getAsLong(), id -> contract);
                summary.addProperty("completed_orders_count", summary.has("completed_orders_count")
                        ? summary.get("completed_orders_count").getAsInt() + 1 : 1);
            }
            JsonArray listed = new JsonArray();
            for (com.google.gson.JsonElement order : answer.getAsJsonArray("orders")) {
                com.google.gson.JsonElement id = order.getAsJsonObject().get("contract_id");
                if (id != null && contracts.containsKey(id.getAsLong())) listed.add(contracts.remove(id.getAsLong()));
            }
            answer.add("contracts", listed);
            return answer;
        });
        // The mixed list (orders and batches), with why a courier may not take any.
        endpoints.put("available-order-list-items", request -> {
            JsonArray available = list(request, "available").getAsJsonArray("orders");
            JsonArray batches = backend.batches.list(request, "available").getAsJsonArray("order_batches");
            JsonArray items = new JsonArray();
            for (int i = 0; i < available.size() + batches.size(); i++) {
                boolean order = i < available.size();
                JsonObject item = new JsonObject();
                item.add("id", order ? available.get(i).getAsJsonObject().get("order_id")
                        : batches.get(i - available.size()).getAsJsonObject().get("order_batch_id"));
                item.addProperty("type", order ? "order" : "batch");
                items.add(item);
            }
            JsonObject objects = new JsonObject();
            objects.add("orders", available);
            objects.add("batches", batches);
            objects.add("list", items);
            JsonObject answer = new JsonObject();
            answer.add("available_objects", objects);
            answer.addProperty("mixed_list_refresh_id", String.valueOf(changes));
            if (!backend.courier(request).fields.get("status").getAsString().equals("approved")) {
                answer.addProperty("deny_reason", "courier_not_approved");
            }
            return answer;
        });
        // One order's details: an available order, or one of the courier's.
        endpoints.put("orders", request -> {
            Couriers.Courier courier = backend.courier(request);
            long id = request.number("order_id");
            Order order = orders.stream().filter(o -> o.id == id && (o.status().equals("available") || o.courier == courier))
                    .findFirst().orElseThrow(() -> Backend.Failure.parameter("order_id", "not_found", 129));
            JsonArray list = new JsonArray();
            list.add(served(order));
            JsonObject answer = new JsonObject();
            answer.add("orders", list);
            return answer;
        });
        endpoints.put("take-order", request -> {
            long id = request.number("order_id");
            take(backend.courier(request), orders.stream().filter(o -> o.id == id).findFirst()
                    .orElseThrow(() -> Backend.Failure.parameter("order_id", "not_found", 129)));
            return new JsonObject();
        });
        // The app marks the active orders that the courier opened (legacy form: order_ids[]).
        endpoints.put("mark-active-orders-viewed", request -> {
            activeOrder(backend.courier(request), request.number("order_ids[]")).addProperty("is_viewed_by_courier", true);
            return new JsonObject();
        });
        endpoints.put("order-abandon-reasons", request -> {
            activeOrder(backend.courier(request), request.number("order_id"));
            return Batches.reasons(ABANDON_REASONS, "reason_id");
        });
        endpoints.put("abandon-order", request -> {
            Order order = own(backend.courier(request), request.number("order_id"), "active");
            long reason = request.number("reason_id");
            if (reason < 1 || reason > ABANDON_REASONS.length) throw Backend.Failure.parameter("reason_id", "not_found", 0);
            abandon(order);
            return new JsonObject();
        });
        // The courier refuses the client's changes of an order: one that its courier may give back from the app (allowAbandon)
        // is given back at once; else the dispatcher is asked (abandon_requested) and decides.
        endpoints.put("request-order-abandon", request -> {
            Order order = own(backend.courier(request), request.number("order_id"), "active");
            boolean auto = order.freeAbandonSeconds != null;
            if (auto) abandon(order);
            else order.fields.addProperty("abandon_requested", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_auto_canceled", auto);
            return answer;
        });
        // A call from the order's page to the phone of one of its points (CallTracker).
        endpoints.put("add-courier-call", request -> {
            Couriers.Courier courier = backend.courier(request);
            String pointId = request.string("point_id");
            String phone = request.string("phone");
            request.string("call_start_time");
            for (Order order : orders) {
                if (order.courier != courier) continue;
                for (com.google.gson.JsonElement point : order.fields.getAsJsonArray("points")) {
                    if (!point.getAsJsonObject().get("point_id").getAsString().equals(pointId)) continue;
                    calls.computeIfAbsent(order.id, id -> new ArrayList<>()).add(phone);
                    return new JsonObject();
                }
            }
            throw Backend.Failure.parameter("point_id", "not_found", 0);
        });
        // The courier rates the client of one of its completed orders, once, from 1 to 5.
        endpoints.put("rate-client", request -> {
            Order order = own(backend.courier(request), request.number("order_id"), "completed");
            long rating = request.number("rating");
            if (rating < 1 || rating > 5) throw Backend.Failure.parameter("rating", "invalid_value", 0);
            if (order.fields.has("rating_from_courier")) throw new Backend.Failure("client_already_rated", null, 0);
            order.fields.addProperty("rating_from_courier", rating);
            order.fields.add("comment_from_courier", request.params.get("comment"));
            return new JsonObject();
        });
        // The answers to a new-order pop-up (offer): urgent ones name it suitable_order_popup_id, on-demand ones push_id.
        endpoints.put("open-suitable-order-popup", request -> answer(popup(request, "suitable_order_popup_id"), "displayed"));
        endpoints.put("mark-order-popup-displayed", request -> answer(popup(request, "push_id"), request.string("status")));
        endpoints.put("accept-suitable-order", request -> {
            Popup popup = popup(request, "push_id");
            take(popup.courier, popup.order);
            return answer(popup, "accepted");
        });
        endpoints.put("reject-suitable-order", request -> {
            Popup popup = popup(request, request.params.has("push_id") ? "push_id" : "suitable_order_popup_id");
            // An on-demand offer may be refused a set number of times; the last refusal bans the courier from offers.
            JsonObject answer = answer(popup, "rejected");
            if (popup.onDemand) {
                rejectionsLeft.put(popup.courier.id, rejectionsLeft(popup.courier) - 1);
                answer.addProperty("is_courier_banned", rejectionsLeft(popup.courier) <= 0);
            }
            return answer;
        });
    }

    /** A new-order pop-up offered to one courier, and the courier's last answer to it. */
    private static final class Popup {
        final long id;
        final Order order;
        final Couriers.Courier courier;
        final boolean onDemand;
        String state = "sent";

        Popup(long id, Order order, Couriers.Courier courier, boolean onDemand) {
            this.id = id;
            this.order = order;
            this.courier = courier;
            this.onDemand = onDemand;
        }
    }

    private final List<Popup> popups = new ArrayList<>();
    /** How many more on-demand offers each courier (by id) may refuse before a ban. */
    private final Map<Integer, Integer> rejectionsLeft = new HashMap<>();

    private int rejectionsLeft(Couriers.Courier courier) {
        return rejectionsLeft.getOrDefault(courier.id, 3);
    }

    /**
     * Offers available order [id] to [courier] for [seconds]: the push's data (urgent: suitable_order_popup, to take;
     * on-demand: courier_on_demand_order_popup, with the refusals left before a ban).
     */
    Map<String, String> offer(Couriers.Courier courier, long id, boolean onDemand, long seconds) {
        Order order = orders.stream().filter(o -> o.id == id && o.status().equals("available")).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("order " + id + " is not available"));
        Popup popup = new Popup(popups.size() + 1, order, courier, onDemand);
        popups.add(popup);
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0);
        Map<String, String> push = new HashMap<>();
        push.put("type", onDemand ? "courier_on_demand_order_popup" : "suitable_order_popup");
        push.put(onDemand ? "push_id" : "popup_id", String.valueOf(popup.id));
        if (onDemand) push.put("rejections_left_count", String.valueOf(rejectionsLeft(courier)));
        else push.put("popup_type", "take_order");
        push.put("order_id", String.valueOf(id));
        push.put("show_start_datetime", now.toString());
        push.put("show_finish_datetime", now.plusSeconds(seconds).toString());
        push.put("show_duration_seconds", String.valueOf(seconds));
        push.put("title_template", "New order");
        push.put("text_template", order.fields.get("matter").getAsString() + ": {popup_timeout_seconds} s to take it");
        return push;
    }

    /** The courier's last answer to pop-up [id]: sent, displayed, received, received_too_late, accepted, rejected. */
    String popupState(long id) {
        return popups.get((int) id - 1).state;
    }

    /** How many orders [courier] has completed. */
    long completedCount(Couriers.Courier courier) {
        return orders.stream().filter(o -> o.courier == courier && o.status().equals("completed")).count();
    }

    /** The status of order [id]: available, active, completed, batched. */
    String status(long id) {
        return orders.get((int) id - 1).status();
    }

    private Popup popup(Backend.Request request, String name) throws Backend.Failure {
        Couriers.Courier courier = backend.courier(request);
        long id = request.number(name);
        return popups.stream().filter(p -> p.id == id && p.courier == courier).findFirst()
                .orElseThrow(() -> Backend.Failure.parameter(name, "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER));
    }

    private static JsonObject answer(Popup popup, String state) {
        popup.state = state;
        return new JsonObject();
    }

    /** [courier]'s order [id] of [status] (active, completed). */
    private Order own(Couriers.Courier courier, long id, String status) throws Backend.Failure {
        return orders.stream().filter(o -> o.id == id && o.courier == courier && o.status().equals(status)).findFirst()
                .orElseThrow(() -> Backend.Failure.parameter("order_id", "not_found", 129));
    }

    /** [order]'s courier gives it back: it is available to couriers again. Past its free abandon, the fee is charged for it. */
    private void abandon(Order order) {
        if (order.abandonFeeStart != null && OffsetDateTime.now(ZoneOffset.UTC).isAfter(order.abandonFeeStart)) {
            backend.balances.add(order.courier, new java.math.BigDecimal(order.abandonFee).negate(), "Abandon fee")
                    .addProperty("order_id", order.id);
        }
        order.courier = null;
        order.abandonFeeStart = null;
        order.fields.addProperty("status", "available");
        order.fields.addProperty("is_viewed_by_courier", false);
        order.fields.remove("order_abandon_methods");
        order.fields.remove("order_abandon_fee");
        changes++;
    }

    /** The fields of order [id] that [courier] took (active or completed). */
    JsonObject takenOrder(Couriers.Courier courier, long id) throws Backend.Failure {
        return orders.stream().filter(o -> o.id == id && o.courier == courier).findFirst()
                .orElseThrow(() -> Backend.Failure.parameter("order_id", "not_found", 129)).fields;
    }

    /** The courier who took order [id]; null: none. */
    Couriers.Courier courierOf(long id) {
        return orders.get((int) id - 1).courier;
    }

    /**
     * [order] as its courier reads it: with an invoice once the courier's balance has transactions for it, and, once
     * completed, the contract it was done under.
     */
    private JsonObject served(Order order) {
        JsonObject served = order.served();
        served.addProperty("has_invoice", order.courier != null && !backend.invoices.transactions(order.courier, order.id).isEmpty());
        JsonObject contract = contractOf(order);
        if (contract != null) served.add("contract_id", contract.get("time_slot_contract_id"));
        if (served.has("contract_id")) backend.contracts.serve(order.courier, served);
        return served;
    }

    /** The contract of its courier under way when completed [order]'s last point was finished; null: none. */
    private JsonObject contractOf(Order order) {
        OffsetDateTime done = doneAt(order);
        return done == null ? null : backend.contracts.at(order.courier, done);
    }

    /** When completed [order]'s last point was finished; null: the order has no courier or is not completed. */
    private static OffsetDateTime doneAt(Order order) {
        if (order.courier == null || !order.status().equals("completed")) return null;
        OffsetDateTime done = null;
        for (com.google.gson.JsonElement point : order.fields.getAsJsonArray("points")) {
            com.google.gson.JsonElement finished = point.getAsJsonObject().get("visited_datetime");
            if (finished == null) continue;
            OffsetDateTime time = OffsetDateTime.parse(finished.getAsString());
            if (done == null || time.isAfter(done)) done = time;
        }
        return done;
    }

    /**
     * [courier]'s statistics of its completed orders: those its client paid otherwise than in cash, what it earned for
     * them (their pay) of all time and in the last 7 and 30 days, and the orders and earnings of each month ("yyyy.MM")
     * in which an order's last point was finished.
     */
    void statistics(Couriers.Courier courier, JsonObject statistics) {
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        for (String period : new String[]{"earned_all_time", "earned_7_days", "earned_30_days"}) add(statistics, period, BigDecimal.ZERO);
        Map<String, JsonObject> months = new java.util.TreeMap<>();
        int cashless = 0;
        for (Order order : orders) {
            OffsetDateTime done = order.courier == courier ? doneAt(order) : null;
            if (done == null) continue;
            if (!order.fields.get("payment_method").getAsString().equals("cash")) cashless++;
            BigDecimal pay = new BigDecimal(order.fields.get("list_currency").getAsString());
            add(statistics, "earned_all_time", pay);
            if (done.isAfter(now.minusDays(7))) add(statistics, "earned_7_days", pay);
            if (done.isAfter(now.minusDays(30))) add(statistics, "earned_30_days", pay);
            String date = String.format("%d.%02d", done.getYear(), done.getMonthValue());
            JsonObject month = months.computeIfAbsent(date, key -> new JsonObject());
            month.addProperty("date", date);
            month.addProperty("orders_count", month.has("orders_count") ? month.get("orders_count").getAsInt() + 1 : 1);
            add(month, "earned", pay);
        }
        JsonArray monthly = new JsonArray();
        months.values().forEach(monthly::add);
        statistics.add("monthly_statistics", monthly);
        statistics.addProperty("orders_count_noncash_all_time", cashless);
    }

    /** Adds [amount] to the sum in field [name] of [sums] (none: 0), kept as its plain text. */
    private static void add(JsonObject sums, String name, BigDecimal amount) {
        sums.addProperty(name, (sums.has(name) ? sums.get(name).getAsBigDecimal() : BigDecimal.ZERO).add(amount).toPlainString());
    }

    /**
     * The client moves point [index] of order [id] to [address]: a new version of the order, whose courier confirms the
     * changes or refuses them (request-order-abandon).
     */
    void changeAddress(long id, int index, String address) {
        Order order = orders.get((int) id - 1);
        move(order.point(index), address);
        order.fields.addProperty("version", order.fields.get("version").getAsInt() + 1);
        order.fields.addProperty("is_order_changes_confirmation_required", true);
    }

    /** The dispatcher completes order [id] for its courier, as the courier's check-ins at its points would: each is finished. */
    void complete(long id) {
        Order order = orders.get((int) id - 1);
        for (com.google.gson.JsonElement point : order.fields.getAsJsonArray("points")) {
            if (!point.getAsJsonObject().get("finished").getAsBoolean()) visit(point.getAsJsonObject());
            point.getAsJsonObject().addProperty("finished", true);
        }
        order.fields.addProperty("status", "completed");
        changes++;
    }

    /** The courier visits [point] now: its visit time, and the whole minutes late after its deadline (0: on time, or none). */
    static void visit(JsonObject point) {
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        point.addProperty("visited_datetime", now.toString());
        JsonElement deadline = point.get("courier_finish_datetime");
        point.addProperty("lateness_minutes", deadline == null ? 0
                : Math.max(0, java.time.Duration.between(OffsetDateTime.parse(deadline.getAsString()), now).toMinutes()));
    }

    /** The phones that the courier of order [id] called from its page. */
    List<String> calls(long id) {
        return new ArrayList<>(calls.getOrDefault(id, new ArrayList<>()));
    }

    /** Field [name] of order [id] as the server holds it; null if it has none. */
    String field(long id, String name) {
        com.google.gson.JsonElement value = orders.get((int) id - 1).fields.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** [courier] takes [order]: an approved courier, an order still available. */
    private void take(Couriers.Courier courier, Order order) throws Backend.Failure {
        if (!courier.fields.get("status").getAsString().equals("approved")) {
            throw new Backend.Failure("api_method_not_allowed", null, 19);
        }
        if (!order.status().equals("available")) {
            throw new Backend.Failure("order_not_available", null, 131);
        }
        order.courier = courier;
        order.fields.addProperty("status", "active");
        // A taken order may be given back by its courier (the order's page offers it).
        JsonArray abandon = new JsonArray();
        abandon.add("manual");
        // One the client lets the courier give back from the app: free until its fee starts.
        if (order.freeAbandonSeconds != null) {
            abandon.add("auto");
            order.abandonFeeStart = OffsetDateTime.now(ZoneOffset.UTC).plusSeconds(order.freeAbandonSeconds);
            order.fields.addProperty("order_abandon_fee", order.abandonFee);
        }
        order.fields.add("order_abandon_methods", abandon);
        changes++;
    }

    /** The fields of [courier]'s active order [id], as the app reads them (and check-in changes them). */
    JsonObject activeOrder(Couriers.Courier courier, long id) throws Backend.Failure {
        return orders.stream().filter(o -> o.id == id && o.courier == courier && o.status().equals("active")).findFirst()
                .orElseThrow(() -> Backend.Failure.parameter("order_id", "not_found", 129)).fields;
    }

    /** The unfinished point [pointId] of one of [courier]'s active orders. */
    JsonObject activePoint(Couriers.Courier courier, String pointId) throws Backend.Failure {
        for (Order order : orders) {
            if (order.courier != courier || !order.status().equals("active")) continue;
            for (com.google.gson.JsonElement each : order.fields.getAsJsonArray("points")) {
                JsonObject point = each.getAsJsonObject();
                if (point.get("point_id").getAsString().equals(pointId) && !point.get("finished").getAsBoolean()) return point;
            }
        }
        throw Backend.Failure.parameter("point_id", "not_found", 0);
    }

    /** The client lets the courier change order [id]: the address and the courier's interval of each of its points, and add a point. */
    void allowEditing(long id) {
        for (Order order : orders) {
            if (order.id != id) continue;
            order.fields.addProperty("is_add_point_allowed", true);
            for (int i = 0; i < order.fields.getAsJsonArray("points").size(); i++) {
                JsonArray fields = new JsonArray();
                for (String field : new String[]{"address", "courier_start_datetime", "courier_finish_datetime"}) fields.add(field);
                order.fields.getAsJsonArray("points").get(i).getAsJsonObject().add("editable_fields", fields);
            }
        }
    }

    /** The client gives the phone of the recipient at point [index] of order [id] (the page's call, the payment link's SMS). */
    void setRecipientPhone(long id, int index, String phone) {
        orders.get((int) id - 1).point(index).addProperty("phone", phone.replace("+", ""));
    }

    /** The client's [note] to the courier of order [id] at point [index]. */
    void setPointNote(long id, int index, String note) {
        orders.get((int) id - 1).point(index).addProperty("note", note);
    }

    /** How the courier of order [id] meets the recipient of point [index] (meeting_type). */
    void setMeetingType(long id, int index, String type) {
        orders.get((int) id - 1).point(index).addProperty("meeting_type", type);
    }

    /** The courier of order [id] is expected at point [index] by [time]: the point's courier_finish_datetime. */
    void setPointTime(long id, int index, OffsetDateTime time) {
        orders.get((int) id - 1).point(index).addProperty("courier_finish_datetime", time.toString());
    }

    /** The operator sets the nearest station of point [index] of order [id], with its line's colour (see navigation). */
    void setNearestStation(long id, int index, String station, String lineColor) {
        navigation(orders.get((int) id - 1).point(index), station, lineColor);
    }

    /** Point [index] of order [id] comes without its navigation (see Backend.dropPointNavigation). */
    void dropNavigation(long id, int index) {
        orders.get((int) id - 1).point(index).getAsJsonObject("ui_components").remove("point_navigation");
    }

    /** The courier who takes order [id] may give it back from the app: free for [freeSeconds], then at [fee]. */
    void allowAbandon(long id, long freeSeconds, String fee) {
        Order order = orders.get((int) id - 1);
        order.freeAbandonSeconds = freeSeconds;
        order.abandonFee = fee;
    }

    /** Order [id] asks its courier for a receipt's photo once its points are done: [kind] "backpayment" or "cod_payment", of [amount]. */
    void requireReceipt(long id, String kind, String amount) {
        JsonObject fields = orders.get((int) id - 1).fields;
        if (kind.equals("backpayment")) {
            fields.addProperty("is_backpayment_photo_required", true);
            fields.addProperty("backpayment_complete", false);
            fields.addProperty("backpayment_amount", amount);
        } else {
            fields.addProperty("is_courier_cod_payment_photo_required", true);
            fields.addProperty("courier_cod_payment_amount", amount);
        }
    }

    /** Order [id] charges its courier a commission of [amount]: its commission_details, with the sum to pay. */
    void chargeCommission(long id, String amount) {
        JsonObject toPay = new JsonObject();
        toPay.addProperty("title", "Commission");
        toPay.addProperty("amount", amount);
        JsonObject details = new JsonObject();
        details.add("details", new JsonArray());
        details.add("to_pay", toPay);
        orders.get((int) id - 1).fields.add("commission_details", details);
    }

    /** What order [id] needs of its courier: a vehicle (require_car), a thermobox, a buyout (null: none); see Filters. */
    void setRequirements(long id, int requireCar, boolean thermobox, String buyoutAmount) {
        JsonObject fields = orders.get((int) id - 1).fields;
        fields.addProperty("require_car", requireCar);
        fields.addProperty("is_motobox_required", thermobox);
        fields.addProperty("buyout_amount", buyoutAmount);
    }

    /** The client's order [id] needs its courier to load and unload the cargo (require_loading). */
    void requireLoading(long id) {
        orders.get((int) id - 1).fields.addProperty("require_loading", true);
    }

    /** How the client of order [id] pays its courier (payment_method). */
    void setPaymentMethod(long id, String method) {
        orders.get((int) id - 1).fields.addProperty("payment_method", method);
    }

    /** How the courier of order [id] brings the money back to its client (backpayment_details). */
    void setBackpaymentDetails(long id, String details) {
        orders.get((int) id - 1).fields.addProperty("backpayment_details", details);
    }

    /** Where the courier of order [id] reads how to take its payment on the terminal (ibox's payment_instruction). */
    void setPaymentInstruction(long id, String url) {
        orders.get((int) id - 1).paymentInstruction = url;
    }

    long placePaidOnDelivery(String matter, String takingAmount, String... addresses) {
        long id = place(matter, addresses);
        orders.get(orders.size() - 1).paidOnTerminal = true;
        JsonArray points = orders.get(orders.size() - 1).fields.getAsJsonArray("points");
        JsonObject last = points.get(points.size() - 1).getAsJsonObject();
        last.addProperty("taking_amount", takingAmount);
        last.addProperty("is_order_payment_here", true);
        JsonArray types = new JsonArray();
        for (String type : new String[]{"cash", "sberbank", "ibox"}) types.add(type);
        last.add("cod_payment_types", types);
        last.getAsJsonArray("checkin_methods").add("delayed");
        return id;
    }

    long place(String matter, String... addresses) {
        Order order = new Order(orders.size() + 1, matter, addresses, 37.61);
        orders.add(order);
        changes++;
        return order.id;
    }

    /** A client's order placed as part of a batch: it is not on the available list; the batch offers it. */
    JsonObject placeInBatch(String matter, double longitude, String... addresses) {
        Order order = new Order(orders.size() + 1, matter, addresses, longitude);
        order.fields.addProperty("status", "batched");
        orders.add(order);
        return order.fields;
    }

    /** The batch that holds order [id] was taken by [courier] (active) or given back (null: batched again). */
    void assignBatched(long id, Couriers.Courier courier) {
        for (Order order : orders) {
            if (order.id == id) {
                order.courier = courier;
                order.fields.addProperty("status", courier == null ? "batched" : "active");
            }
        }
        changes++;
    }

    /** The courier's orders of one status (for available ones, all that pass its filters), newest first, at most limit. */
    private JsonObject list(Backend.Request request, String status) throws Backend.Failure {
        Couriers.Courier courier = backend.courier(request);
        int limit = request.params.has("limit") ? (int) request.number("limit") : 100;
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0 && list.size() < limit; i--) {
            Order order = orders.get(i);
            boolean courierSees = status.equals("available") ? backend.filters.admits(courier, order.fields) : order.courier == courier;
            if (order.status().equals(status) && courierSees) {
                list.add(served(order));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("orders", list);
        return answer;
    }
}
