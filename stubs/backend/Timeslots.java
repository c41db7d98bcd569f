// Part of the backend stand-in (see Backend): the timeslots of the coming week at the server's start points, the
// calendar and day lists the app reads, the slots' tags, and each courier's bookings (a booking makes a contract on the slot).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Timeslots {

    /** The start points: id, name, latitude, longitude (in Moscow, the first region). */
    private static final Object[][] POINTS = {
            {1, "Central warehouse", 55.7558, 37.6173},
            {2, "North warehouse", 55.8358, 37.6173},
    };

    /** The slots of each day: start hour, finish hour, start point, guaranteed amount. */
    private static final int[][] DAY_SLOTS = {{10, 14, 1, 1200}, {15, 19, 2, 1500}};

    /** How many days ahead the slots are open, counted from today. */
    private static final int VISIBLE_DAYS = 7;

    /** The tags of the slots, each slot carrying them all: code, name, colour, description (setTags). */
    private String[][] tags = {{"cashless", "Cashless orders", "#1E88E5", "The clients pay online: no cash to collect"}};

    /** The booked slots of each courier: slot id, contract id. */
    private final Map<Integer, Map<Long, Long>> bookings = new HashMap<>();

    /** The bookings each courier cancelled: contract id, slot id. */
    private final Map<Integer, Map<Long, Long>> cancellations = new HashMap<>();

    private long lastContractId = 1000;

    /** Whether the operator asks the couriers to confirm their bookings (requireConfirmation), and the contracts confirmed. */
    private boolean confirmationRequired;
    private final Set<Long> confirmed = new HashSet<>();

    /** The slots' tariff as the operator describes it (setTariffDetails): a summary and its full rows; null: none. */
    private String tariffSummary;
    private String[] tariffRows;

    private final Backend backend;

    Timeslots(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("time-slots-calendar", request -> {
            Couriers.Courier courier = backend.courier(request);
            Map<Long, Long> booked = booked(courier);
            LocalDate since = LocalDate.parse(request.string("time_slots_start_date"));
            LocalDate until = LocalDate.parse(request.string("time_slots_end_date"));
            JsonArray days = new JsonArray();
            for (LocalDate day = since; !day.isAfter(until); day = day.plusDays(1)) {
                JsonArray bookedSlots = new JsonArray();
                JsonArray contracts = new JsonArray();
                int available = 0;
                for (long id : slotsOf(day)) {
                    if (booked.containsKey(id)) {
                        bookedSlots.add(slot(id, courier));
                        contracts.add(contract(id, booked.get(id), courier));
                    } else {
                        available++;
                    }
                }
                JsonObject dto = new JsonObject();
                dto.addProperty("date", day.toString());
                dto.add("booked_time_slots", bookedSlots);
                dto.add("contracts", contracts);
                dto.addProperty("available_time_slots_count", available);
                days.add(dto);
            }
            JsonObject answer = new JsonObject();
            answer.add("days", days);
            answer.addProperty("time_slot_visibility_days_count", VISIBLE_DAYS);
            return answer;
        });
        endpoints.put("mark-time-slot-list-viewed", request -> {
            backend.courier(request);
            return new JsonObject();
        });
        endpoints.put("time-slots-list", request -> {
            Couriers.Courier courier = backend.courier(request);
            Map<Long, Long> booked = booked(courier);
            JsonArray slots = new JsonArray();
            JsonArray contracts = new JsonArray();
            for (long id : slotsOf(LocalDate.parse(request.string("time_slots_date")))) {
                slots.add(slot(id, courier));
                if (booked.containsKey(id)) contracts.add(contract(id, booked.get(id), courier));
                cancelled(courier).forEach((contract, slot) -> { if (slot == id) contracts.add(contract(id, contract, courier)); });
            }
            JsonObject answer = new JsonObject();
            answer.add("time_slots", slots);
            answer.add("contracts", contracts);
            return answer;
        });
        endpoints.put("geo-keypoints", request -> {
            JsonArray points = new JsonArray();
            for (Object[] point : POINTS) points.add(point(point));
            JsonObject answer = new JsonObject();
            answer.add("geo_keypoints", points);
            return answer;
        });
        // The places a slot starts or finishes at: the app sends the slot's id (under geo_keypoint_id) and the type;
        // a slot starts and finishes at its start point.
        endpoints.put("subway-stations", request -> {
            long id = request.number("geo_keypoint_id");
            if (!isOpen(id)) throw Backend.Failure.parameter("geo_keypoint_id", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            Object[] point = POINTS[DAY_SLOTS[(int) (id % 10) - 1][2] - 1];
            JsonObject place = new JsonObject();
            place.addProperty("subway_station_id", (Integer) point[0]);
            place.addProperty("name", (String) point[1]);
            JsonArray places = new JsonArray();
            places.add(place);
            JsonObject answer = new JsonObject();
            answer.add("subway_stations", places);
            return answer;
        });
        endpoints.put("time-slot-tags", request -> {
            JsonArray tags = new JsonArray();
            for (String[] tag : this.tags) {
                JsonObject dto = new JsonObject();
                dto.addProperty("code", tag[0]);
                dto.addProperty("name", tag[1]);
                dto.addProperty("color", tag[2]);
                dto.addProperty("description", tag[3]);
                tags.add(dto);
            }
            JsonObject answer = new JsonObject();
            answer.add("tags", tags);
            return answer;
        });
        endpoints.put("time-slot", request -> {
            long id = request.number("time_slot_id");
            JsonObject slot = slot(id, backend.courier(request));
            slot.addProperty("time_slot_mode", "regular");
            slot.addProperty("filter_group", "shared");
            slot.addProperty("contract_abandon_fee", "0");
            slot.addProperty("contract_late_abandon_fee", "0");
            JsonObject answer = new JsonObject();
            answer.add("time_slot", slot);
            return answer;
        });
        endpoints.put("book-time-slots", request -> {
            Map<Long, Long> booked = booked(backend.courier(request));
            JsonElement ids = request.params.get("time_slot_ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw Backend.Failure.parameter("time_slot_ids", "required", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            // A refusal names each slot's reasons, in the order of the ids (the app reads an array of arrays).
            JsonArray refusals = new JsonArray();
            boolean refused = false;
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonArray reasons = new JsonArray();
                if (!isOpen(id.getAsLong())) reasons.add("time_slot_not_found");
                else if (booked.containsKey(id.getAsLong())) reasons.add("time_slot_intersect_with_contracts");
                refused |= reasons.size() > 0;
                refusals.add(reasons);
            }
            if (refused) {
                JsonObject warnings = new JsonObject();
                warnings.add("time_slot_ids", refusals);
                throw new Backend.Failure("invalid_parameters", warnings, Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            for (JsonElement id : ids.getAsJsonArray()) booked.put(id.getAsLong(), ++lastContractId);
            return new JsonObject();
        });
        // The courier's contract whose slot is under way now (an empty answer when none is), and a contract by id.
        endpoints.put("active-contract", request -> {
            Couriers.Courier courier = backend.courier(request);
            Long slotId = slotAt(courier, OffsetDateTime.now(ZoneOffset.UTC));
            return slotId == null ? new JsonObject() : contractAnswer(slotId, booked(courier).get(slotId), courier);
        });
        endpoints.put("contract", request -> {
            Couriers.Courier courier = backend.courier(request);
            long contractId = request.number("contract_id");
            for (Map.Entry<Long, Long> booking : booked(courier).entrySet()) {
                if (booking.getValue() == contractId) return contractAnswer(booking.getKey(), contractId, courier);
            }
            if (cancelled(courier).containsKey(contractId)) return contractAnswer(cancelled(courier).get(contractId), contractId, courier);
            throw Backend.Failure.parameter("contract_id", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
        });
        // The courier confirms a booked slot's contract, as the operator asks (requireConfirmation).
        endpoints.put("confirm-time-slot-booking", request -> {
            long contractId = request.number("booking_id");
            if (!booked(backend.courier(request)).containsValue(contractId)) {
                throw Backend.Failure.parameter("booking_id", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            confirmed.add(contractId);
            return new JsonObject();
        });
        // A booked slot's contract given up from its page: it stays, canceled, and the slot is open again.
        endpoints.put("abandon-contract", request -> {
            Couriers.Courier courier = backend.courier(request);
            long contractId = request.number("contract_id");
            Long slotId = booked(courier).entrySet().stream().filter(b -> b.getValue() == contractId).map(Map.Entry::getKey).findFirst()
                    .orElseThrow(() -> Backend.Failure.parameter("contract_id", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER));
            booked(courier).remove(slotId);
            cancelled(courier).put(contractId, slotId);
            return new JsonObject();
        });
    }

    /** The booked slot under way at [when]; null: none. */
    private Long slotAt(Couriers.Courier courier, OffsetDateTime when) {
        for (long id : booked(courier).keySet()) {
            JsonObject slot = slot(id, courier);
            if (!when.isBefore(OffsetDateTime.parse(slot.get("start_datetime").getAsString()))
                    && when.isBefore(OffsetDateTime.parse(slot.get("finish_datetime").getAsString()))) {
                return id;
            }
        }
        return null;
    }

    /** The contract of the slot that [courier] booked under way at [when] (ContractSummaryDto); null: none. */
    JsonObject contractAt(Couriers.Courier courier, OffsetDateTime when) {
        Long slotId = slotAt(courier, when);
        return slotId == null ? null : contract(slotId, booked(courier).get(slotId), courier);
    }

    private Map<Long, Long> booked(Couriers.Courier courier) {
        return bookings.computeIfAbsent(courier.id, id -> new LinkedHashMap<>());
    }

    private Map<Long, Long> cancelled(Couriers.Courier courier) {
        return cancellations.computeIfAbsent(courier.id, id -> new LinkedHashMap<>());
    }

    /** A slot's id: its day (days since the epoch) and its place in the day. */
    private static long[] slotsOf(LocalDate day) {
        if (day.isBefore(LocalDate.now(ZoneOffset.UTC)) || day.isAfter(LocalDate.now(ZoneOffset.UTC).plusDays(VISIBLE_DAYS - 1))) {
            return new long[0];
        }
        long[] ids = new long[DAY_SLOTS.length];
        for (int i = 0; i < ids.length; i++) ids[i] = day.toEpochDay() * 10 + i + 1;
        return ids;
    }

    private static boolean isOpen(long id) {
        int index = (int) (id % 10) - 1;
        return index >= 0 && index < DAY_SLOTS.length && slotsOf(LocalDate.ofEpochDay(id / 10)).length > 0;
    }

    /** The operator describes the slots' tariff: a [summary] and the [rows] of its full view. */
    void setTariffDetails(String summary, String... rows) {
        tariffSummary = summary;
        tariffRows = rows;
    }

    /** The operator asks the couriers to confirm each slot they book: its contract is pending until they do. */
    void requireConfirmation() {
        confirmationRequired = true;
    }

    /** The operator gives the slots [tags] (each code, name, colour, description) in place of the one they carry. */
    void setTags(String[]... tags) {
        this.tags = tags;
    }

    /** A text as the app's templates read it (ApiTemplate), with no values. */
    private static JsonObject template(String text) {
        JsonObject template = new JsonObject();
        template.addProperty("template", text);
        template.add("values", new JsonArray());
        JsonObject dto = new JsonObject();
        dto.add("text", template);
        return dto;
    }

    /** Slot [id] as [courier] reads it: booked by the courier or not, its times in the courier's region. */
    private JsonObject slot(long id, Couriers.Courier courier) {
        Map<Long, Long> booked = booked(courier);
        int[] spec = DAY_SLOTS[(int) (id % 10) - 1];
        LocalDate day = LocalDate.ofEpochDay(id / 10);
        JsonObject dto = new JsonObject();
        dto.addProperty("time_slot_id", id);
        dto.addProperty("vehicle_type_id", 1);
        dto.addProperty("start_datetime", Regions.local(courier, OffsetDateTime.of(day, LocalTime.of(spec[0], 0), ZoneOffset.UTC)));
        dto.addProperty("finish_datetime", Regions.local(courier, OffsetDateTime.of(day, LocalTime.of(spec[1], 0), ZoneOffset.UTC)));
        if (booked.containsKey(id)) dto.addProperty("contract_id", booked.get(id));
        dto.addProperty("is_booked", booked.containsKey(id));
        dto.addProperty("guaranteed_amount", String.valueOf(spec[3]));
        dto.addProperty("guarantee_amount_per_minute", "0");
        dto.addProperty("total_courier_payment_amount", String.valueOf(spec[3]));
        dto.addProperty("is_total_courier_payment_amount_approximate", true);
        JsonArray points = new JsonArray();
        points.add(spec[2]);
        dto.add("started_geo_keypoint_ids", points);
        JsonArray tags = new JsonArray();
        for (String[] tag : this.tags) tags.add(tag[0]);
        dto.add("tag_codes", tags);
        dto.addProperty("is_bookable", !booked.containsKey(id));
        // The same shift (hours and place) on the open days after it, which the courier may book again.
        JsonArray similar = new JsonArray();
        for (LocalDate other = day.plusDays(1); slotsOf(other).length > 0; other = other.plusDays(1)) {
            JsonObject slot = new JsonObject();
            slot.addProperty("id", other.toEpochDay() * 10 + id % 10);
            slot.addProperty("date", other.toString());
            similar.add(slot);
        }
        dto.add("similar_time_slots", similar);
        describeTariff(dto, null);
        return dto;
    }

    /**
     * Under the tariff the operator described (none: nothing): [slot] (TimeslotDto) has it, with its summary and full
     * rows, and its [contract] (null: none) the lines its pay is made of, the shift's guaranteed amount.
     */
    void describeTariff(JsonObject slot, JsonObject contract) {
        if (tariffSummary == null) return;
        JsonArray rows = new JsonArray();
        for (String row : tariffRows) rows.add(template(row));
        JsonObject components = new JsonObject();
        components.add("short_details", template(tariffSummary));
        components.add("full_details", rows);
        slot.add("ui_components", components);
        // the app shows a slot's tariff only when the slot has one (it reads none of its fields)
        slot.add("time_slot_tariff", new JsonObject());
        if (contract == null) return;
        JsonObject line = new JsonObject();
        line.add("amount", Orders.template("{amount}", "amount", "money", slot.get("guaranteed_amount")));
        line.add("title", Orders.template("Guaranteed amount", null, null, null));
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject pay = new JsonObject();
        pay.add("payment_details", lines);
        contract.add("ui_components", pay);
    }

    private JsonObject contract(long slotId, long contractId, Couriers.Courier courier) {
        JsonObject slot = slot(slotId, courier);
        JsonObject dto = new JsonObject();
        dto.addProperty("time_slot_contract_id", contractId);
        dto.addProperty("time_slot_id", slotId);
        dto.add("started_datetime", slot.get("start_datetime"));
        dto.add("finished_datetime", slot.get("finish_datetime"));
        dto.addProperty("status", booked(courier).containsValue(contractId) ? "active" : "canceled");
        if (confirmationRequired) dto.addProperty("confirmation_state", confirmed.contains(contractId) ? "confirmed" : "pending");
        dto.addProperty("courier_payment_amount", slot.get("guaranteed_amount").getAsString());
        Object[] point = POINTS[DAY_SLOTS[(int) (slotId % 10) - 1][2] - 1];
        JsonObject start = new JsonObject();
        start.addProperty("geo_keypoint_id", (Integer) point[0]);
        start.addProperty("geo_keypoint_name", (String) point[1]);
        dto.add("start_point", start);
        // a slot finishes where it starts
        dto.add("finish_point", start);
        describeTariff(slot, dto);
        return dto;
    }

    private JsonObject contractAnswer(long slotId, long contractId, Couriers.Courier courier) {
        JsonObject answer = new JsonObject();
        answer.add("contract", contract(slotId, contractId, courier));
        answer.add("time_slot", slot(slotId, courier));
        return answer;
    }

    private static JsonObject point(Object[] point) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", (Integer) point[0]);
        dto.addProperty("name", (String) point[1]);
        dto.addProperty("latitude", (Double) point[2]);
        dto.addProperty("longitude", (Double) point[3]);
        return dto;
    }
}
