// Part of the backend stand-in (see Backend): each courier's shift under way (a contract started by the operator),
// its route (the orders the dispatcher puts on it, those the courier takes into it by hand and the places the
// courier adds to it, checked in there with a photo), the orders offered for taking by hand, and giving the
// contract up. Other contracts (the booked timeslots) are Timeslots'.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Contracts {

    /** A shift under way: its contract, its mode (TimeslotMode), its route's orders and the orders offered to it. */
    static final class Shift {
        final long contractId;
        final String mode;
        final OffsetDateTime start;
        final OffsetDateTime finish;
        final List<JsonObject> route = new ArrayList<>();
        final List<JsonObject> offered = new ArrayList<>();

        Shift(long contractId, String mode, OffsetDateTime start, OffsetDateTime finish) {
            this.contractId = contractId;
            this.mode = mode;
            this.start = start;
            this.finish = finish;
        }
    }

    private final Backend backend;
    private final Map<Integer, Shift> shifts = new HashMap<>();
    private long lastContractId = 5000;

    Contracts(Backend backend) {
        this.backend = backend;
    }

    /** Registers after Timeslots: a courier's shift under way answers first, the booked timeslots' contracts after. */
    void register(Map<String, Backend.Endpoint> endpoints) {
        Backend.Endpoint activeContract = endpoints.get("active-contract");
        endpoints.put("active-contract", request -> {
            Couriers.Courier courier = backend.courier(request);
            Shift shift = shifts.get(courier.id);
            return shift != null ? answer(shift, courier) : activeContract.handle(request);
        });
        Backend.Endpoint contractById = endpoints.get("contract");
        endpoints.put("contract", request -> {
            Couriers.Courier courier = backend.courier(request);
            Shift shift = shifts.get(courier.id);
            return shift != null && shift.contractId == request.number("contract_id") ? answer(shift, courier)
                    : contractById.handle(request);
        });
        endpoints.put("assign-order-manually", request -> {
            Shift shift = shiftOf(backend.courier(request));
            long id = request.number("order_id");
            JsonObject order = shift.offered.stream().filter(o -> o.get("order_id").getAsLong() == id).findFirst()
                    .orElseThrow(() -> new Backend.Failure("manual_order_assign_failed", null, 0));
            shift.offered.remove(order);
            putOnRoute(backend.courier(request), shift, order);
            return new JsonObject();
        });
        endpoints.put("validate-contract-point", request -> {
            shiftOf(backend.courier(request));
            String warning = pointWarning(request);
            JsonObject answer = new JsonObject();
            JsonArray warnings = new JsonArray();
            if (warning != null) {
                warnings.add("invalid_parameters");
                JsonObject parameters = new JsonObject();
                JsonArray codes = new JsonArray();
                codes.add(warning);
                parameters.add("address", codes);
                answer.add("parameter_warnings", parameters);
            }
            answer.add("warnings", warnings);
            return answer;
        });
        // The courier checks in at a place of its own with its photo: the place joins the route, visited.
        endpoints.put("add-contract-point", request -> {
            Couriers.Courier courier = backend.courier(request);
            Shift shift = shiftOf(courier);
            String warning = pointWarning(request);
            if (warning != null) throw Backend.Failure.parameter("address", warning, Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            request.string("checkin_place_photo");
            OffsetDateTime checkin = OffsetDateTime.parse(request.string("checkin_datetime"));
            JsonObject order = backend.orders.placeInBatch("Courier's point", 37.61, request.string("address"));
            JsonObject point = order.getAsJsonArray("points").get(0).getAsJsonObject();
            point.addProperty("latitude", Double.parseDouble(request.string("address_latitude")));
            point.addProperty("longitude", Double.parseDouble(request.string("address_longitude")));
            point.addProperty("finished", true);
            putOnRoute(courier, shift, order);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_too_early_checkin", checkin.isBefore(shift.start));
            return answer;
        });
        // a booked slot's contract is given up by Timeslots' endpoint (registered before this one)
        Backend.Endpoint abandonBooking = endpoints.get("abandon-contract");
        endpoints.put("abandon-contract", request -> {
            Couriers.Courier courier = backend.courier(request);
            Shift shift = shifts.get(courier.id);
            if (shift == null || shift.contractId != request.number("contract_id")) return abandonBooking.handle(request);
            shifts.remove(courier.id);
            courier.fields.addProperty("is_route_exists", false);
            courier.fields.add("active_time_slot", JsonNull.INSTANCE);
            return new JsonObject();
        });
    }

    /** How far from the shift's start point (in km) a courier may add a place to the route. */
    static final double MAX_POINT_DISTANCE_KM = 30;

    /** The start point of every shift: the central warehouse (Timeslots' first start point). */
    static final double START_LATITUDE = 55.7558;
    static final double START_LONGITUDE = 37.6173;

    /** A place the courier adds: refused (an address parameter warning) when it is too far from the start point. */
    private static String pointWarning(Backend.Request request) throws Backend.Failure {
        request.string("address");
        double latitude = Double.parseDouble(request.string("address_latitude"));
        double longitude = Double.parseDouble(request.string("address_longitude"));
        double dLat = Math.toRadians(latitude - START_LATITUDE);
        double dLon = Math.toRadians(longitude - START_LONGITUDE);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(START_LATITUDE))
                * Math.cos(Math.toRadians(latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return km > MAX_POINT_DISTANCE_KM ? "point_is_far_away_from_base_point" : null;
    }

    /** The operator starts a shift for [courier] now, for 8 hours (mode: "regular", "adding_points_by_courier", ...). */
    long start(Couriers.Courier courier, String mode) {
        OffsetDateTime start = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS);
        return start(courier, mode, start, start.plusHours(8));
    }

    /** The operator starts a shift for [courier] that runs from [start] to [finish]. */
    long start(Couriers.Courier courier, String mode, OffsetDateTime start, OffsetDateTime finish) {
        Shift shift = new Shift(++lastContractId, mode, start, finish);
        shifts.put(courier.id, shift);
        courier.fields.addProperty("is_route_exists", true);
        JsonObject slot = new JsonObject();
        slot.addProperty("time_slot_id", slotId(shift));
        courier.fields.add("active_time_slot", slot);
        return shift.contractId;
    }

    /** The dispatcher puts a client's order on [courier]'s route. Returns its id. */
    long route(Couriers.Courier courier, String matter, String... addresses) throws Backend.Failure {
        Shift shift = shiftOf(courier);
        JsonObject order = backend.orders.placeInBatch(matter, 37.61, addresses);
        putOnRoute(courier, shift, order);
        return order.get("order_id").getAsLong();
    }

    /** A client's order offered to [courier]'s shift, for the courier to take into the route by hand. Returns its id. */
    long offer(Couriers.Courier courier, String matter, String... addresses) throws Backend.Failure {
        JsonObject order = backend.orders.placeInBatch(matter, 37.61, addresses);
        shiftOf(courier).offered.add(order);
        return order.get("order_id").getAsLong();
    }

    /** The addresses of [courier]'s route, in its order. */
    List<String> routeOf(Couriers.Courier courier) throws Backend.Failure {
        List<String> addresses = new ArrayList<>();
        for (JsonObject order : shiftOf(courier).route) {
            for (JsonElement point : order.getAsJsonArray("points")) {
                addresses.add(point.getAsJsonObject().get("address").getAsString());
            }
        }
        return addresses;
    }

    private Shift shiftOf(Couriers.Courier courier) throws Backend.Failure {
        Shift shift = shifts.get(courier.id);
        if (shift == null) throw new Backend.Failure("courier_has_no_active_contract", null, 0);
        return shift;
    }

    /**
     * The order is the courier's (an active order, as one taken), under the shift's contract, and its points join the
     * route. It is given up only with the whole contract: no way to give it up by itself.
     */
    private void putOnRoute(Couriers.Courier courier, Shift shift, JsonObject order) {
        backend.orders.assignBatched(order.get("order_id").getAsLong(), courier);
        order.addProperty("contract_id", shift.contractId);
        order.add("order_abandon_methods", new JsonArray());
        shift.route.add(order);
    }

    /** [courier]'s [order] of a contract, as served: its points may be started, unless its shift has not started yet. */
    void serve(Couriers.Courier courier, JsonObject order) {
        Shift shift = shifts.get(courier.id);
        boolean early = shift != null && shift.contractId == order.get("contract_id").getAsLong()
                && OffsetDateTime.now(ZoneOffset.UTC).isBefore(shift.start);
        order.getAsJsonArray("points").forEach(point -> point.getAsJsonObject().addProperty("is_start_point_execution_allowed", !early));
    }

    private static long slotId(Shift shift) {
        return 900_000 + shift.contractId;
    }

    /**
     * [courier]'s contract under way at [when] (ContractSummaryDto): its shift, else the timeslot it booked; null: none.
     */
    JsonObject at(Couriers.Courier courier, OffsetDateTime when) {
        Shift shift = shifts.get(courier.id);
        if (shift != null && !when.isBefore(shift.start) && when.isBefore(shift.finish)) return summary(shift, courier);
        return backend.timeslots.contractAt(courier, when);
    }

    /** The shift's contract as the app's lists read it (ContractSummaryDto), its times in [courier]'s region. */
    private static JsonObject summary(Shift shift, Couriers.Courier courier) {
        JsonObject contract = new JsonObject();
        contract.addProperty("time_slot_contract_id", shift.contractId);
        contract.addProperty("time_slot_id", slotId(shift));
        contract.addProperty("started_datetime", Regions.local(courier, shift.start));
        contract.addProperty("finished_datetime", Regions.local(courier, shift.finish));
        contract.addProperty("status", "active");
        contract.addProperty("courier_payment_amount", "1500");
        JsonObject start = new JsonObject();
        start.addProperty("geo_keypoint_id", 1);
        start.addProperty("geo_keypoint_name", "Central warehouse");
        contract.add("start_point", start);
        contract.add("finish_point", JsonNull.INSTANCE);
        return contract;
    }

    /** The app's ContractServerResponseDto: the contract with its route, its time slot, the orders offered. */
    private JsonObject answer(Shift shift, Couriers.Courier courier) {
        JsonObject contract = summary(shift, courier);
        // Points in route order: those checked in are completed, the first one left is where to go now.
        JsonArray points = new JsonArray();
        JsonArray orders = new JsonArray();
        boolean activeGiven = false;
        OffsetDateTime visit = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES);
        for (JsonObject order : shift.route) {
            JsonObject dto = new JsonObject();
            dto.add("order_id", order.get("order_id"));
            dto.add("matter", order.get("matter"));
            dto.add("status", order.get("status"));
            orders.add(dto);
            for (JsonElement element : order.getAsJsonArray("points")) {
                JsonObject point = element.getAsJsonObject();
                boolean finished = point.get("finished").getAsBoolean();
                JsonObject routePoint = new JsonObject();
                routePoint.add("point_id", point.get("point_id"));
                routePoint.add("order_id", point.get("order_id"));
                routePoint.add("address", point.get("address"));
                // named by its nearest station where one is set (see Orders.navigation)
                JsonObject navigation = point.getAsJsonObject("ui_components").getAsJsonObject("point_navigation");
                if (navigation.has("icon_name")) {
                    routePoint.add("subway_station_name", navigation.get("primary_text"));
                    routePoint.add("subway_station_color", navigation.get("primary_text_background_color"));
                }
                routePoint.addProperty("execution_status", finished ? "completed" : activeGiven ? "planned" : "active");
                activeGiven |= !finished;
                visit = visit.plusMinutes(30);
                routePoint.addProperty("estimated_visited_datetime", Regions.local(courier, visit));
                routePoint.addProperty("hide_time_from_courier", false);
                points.add(routePoint);
            }
        }
        contract.add("route_points", points);
        contract.add("orders", orders);
        JsonObject slot = new JsonObject();
        slot.addProperty("time_slot_id", slotId(shift));
        slot.addProperty("start_datetime", Regions.local(courier, shift.start));
        slot.addProperty("finish_datetime", Regions.local(courier, shift.finish));
        slot.addProperty("vehicle_type_id", 1);
        slot.addProperty("time_slot_mode", shift.mode);
        slot.addProperty("filter_group", "shared");
        slot.addProperty("guaranteed_amount", "1500");
        slot.addProperty("total_courier_payment_amount", "1500");
        slot.addProperty("contract_abandon_fee", "0");
        slot.addProperty("contract_late_abandon_fee", "0");
        slot.addProperty("is_manual_orders_selection_allowed", true);
        slot.addProperty("is_bookable", false);
        slot.add("tag_codes", new JsonArray());
        slot.add("similar_time_slots", new JsonArray());
        backend.timeslots.describeTariff(slot, contract);
        JsonArray offered = new JsonArray();
        for (JsonObject order : shift.offered) {
            JsonObject dto = new JsonObject();
            dto.add("order_id", order.get("order_id"));
            dto.add("matter", order.get("matter"));
            JsonArray offeredPoints = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("points")) {
                JsonObject point = new JsonObject();
                point.add("address", element.getAsJsonObject().get("address"));
                point.add("client_order_id", element.getAsJsonObject().get("client_order_id"));
                offeredPoints.add(point);
            }
            dto.add("points", offeredPoints);
            offered.add(dto);
        }
        JsonObject answer = new JsonObject();
        answer.add("contract", contract);
        answer.add("time_slot", slot);
        answer.add("orders_for_manual_assign", offered);
        return answer;
    }
}
