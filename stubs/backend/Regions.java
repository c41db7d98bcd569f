// Part of the backend stand-in (see Backend): the regions a courier works in, the courier's region, the vehicle types
// a courier registers with, the app's server and client configuration, and the server's translations of the app's
// strings (those changed since a time).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Map;

final class Regions {

    /**
     * The regions this server serves: id (the app's, whose 2GIS links name the city by it), name, map centre, time zone
     * (its offset in seconds, and its name).
     */
    private static final Object[][] REGIONS = {
            {1, "Moscow", 55.7558, 37.6173, 10800, "Europe/Moscow"},
            {2, "Krasnodar", 45.0355, 38.9753, 10800, "Europe/Moscow"},
            {3, "Saint Petersburg", 59.9343, 30.3351, 10800, "Europe/Moscow"},
    };

    /** The vehicle types: id, name, tag (the kind of transport, which the app draws), description (the app's type list). */
    private static final Object[][] VEHICLE_TYPES = {{1, "On foot", "walk", "On foot, no vehicle"},
            {2, "Bicycle", "bicycle", "Bicycles and e-bikes"}, {3, "Car", "car", "Passenger cars"}};

    /** The vehicle models a courier adds a vehicle of: type id, model id, name, tonnage (kg), volume (m3). */
    private static final Object[][] VEHICLE_MODELS = {{3, 1, "Hatchback", 300, "1.2"}};

    /** The client settings the app reads (LocalAppConfig), as key and value. */
    private static final String[][] CLIENT_CONFIG = {
            {"hotline_phone_number", "+74950000000"},
            {"device_state_polling_interval_seconds", "60"},
            {"device_state_ttl_seconds", "300"},
            {"cod_payment_status_poll_interval_seconds", "5"},
            // Balances pays withdrawals out to its banks
            {"is_bank_withdrawal_enabled", "true"},
            // The letters of the plates of the countries served: the Latin ones (India's ...) and Russia's Cyrillic ones
            {"vehicle_valid_registration_plate_letters", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + "АВЕКМНОРСТУХавекмнорстух"},
    };

    /** The server's translations, by string code, each with the time it last changed. */
    private final Map<String, String> translations = new java.util.LinkedHashMap<>();
    private final Map<String, OffsetDateTime> translationChanged = new java.util.HashMap<>();

    /** Time zones the operator gave regions in place of their own (Backend.setRegionZone), by region id. */
    final Map<Integer, String> zones = new java.util.HashMap<>();

    private final Backend backend;

    Regions(Backend backend) {
        this.backend = backend;
        setTranslation("app_name", "Courier");
        setTranslation("order_take", "Take the order");
    }

    /** [time] as a server in [courier]'s region writes it: with the offset of the region's time zone there. */
    static String local(Couriers.Courier courier, OffsetDateTime time) {
        ZoneId zone = ZoneId.of((String) REGIONS[courier.fields.get("region_id").getAsInt() - 1][5]);
        return time.atZoneSameInstant(zone).toOffsetDateTime().toString();
    }

    void setTranslation(String code, String value) {
        translations.put(code, value);
        translationChanged.put(code, OffsetDateTime.now(ZoneOffset.UTC));
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("regions", request -> {
            JsonArray regions = new JsonArray();
            for (Object[] region : REGIONS) {
                JsonObject dto = new JsonObject();
                dto.addProperty("region_id", (Integer) region[0]);
                dto.addProperty("name", (String) region[1]);
                dto.addProperty("map_center_latitude", (Double) region[2]);
                dto.addProperty("map_center_longitude", (Double) region[3]);
                dto.addProperty("timezone_offset", (Integer) region[4]);
                dto.addProperty("timezone", zones.getOrDefault((Integer) region[0], (String) region[5]));
                regions.add(dto);
            }
            JsonObject answer = new JsonObject();
            answer.add("regions", regions);
            return answer;
        });
        endpoints.put("change-region", request -> {
            Couriers.Courier courier = backend.courier(request);
            long regionId = request.number("region_id");
            if (regionId < 1 || regionId > REGIONS.length) {
                throw Backend.Failure.parameter("region_id", "invalid_region", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            courier.fields.addProperty("region_id", regionId);
            return new JsonObject();
        });
        endpoints.put("vehicle-types", request -> {
            JsonArray types = new JsonArray();
            for (Object[] type : VEHICLE_TYPES) {
                JsonObject dto = new JsonObject();
                dto.addProperty("id", (Integer) type[0]);
                dto.addProperty("name", (String) type[1]);
                dto.addProperty("description", (String) type[3]);
                JsonArray tags = new JsonArray();
                tags.add((String) type[2]);
                dto.add("tags", tags);
                dto.addProperty("is_transport_type", true);
                dto.addProperty("sort_order", (Integer) type[0]);
                JsonArray models = new JsonArray();
                for (Object[] model : VEHICLE_MODELS) {
                    if (!model[0].equals(type[0])) continue;
                    JsonObject modelDto = new JsonObject();
                    modelDto.addProperty("id", (Integer) model[1]);
                    modelDto.addProperty("name", (String) model[2]);
                    modelDto.addProperty("tonnage", (Integer) model[3]);
                    modelDto.addProperty("volume", (String) model[4]);
                    models.add(modelDto);
                }
                dto.add("models", models);
                dto.add("children", new JsonArray());
                types.add(dto);
            }
            JsonObject answer = new JsonObject();
            answer.add("types", types);
            return answer;
        });
        endpoints.put("client-config", request -> {
            JsonArray entries = new JsonArray();
            Map<String, String> config = new java.util.LinkedHashMap<>();
            for (String[] entry : CLIENT_CONFIG) config.put(entry[0], entry[1]);
            config.putAll(backend.clientConfig);
            config.forEach((key, value) -> {
                JsonObject dto = new JsonObject();
                dto.addProperty("key", key);
                dto.addProperty("value", value);
                entries.add(dto);
            });
            JsonObject answer = new JsonObject();
            answer.add("config", entries);
            return answer;
        });
        // updated_since: an ISO date-time; only the translations changed since then are answered.
        endpoints.put("translations", request -> {
            OffsetDateTime since;
            try {
                since = request.params.has("updated_since") ? OffsetDateTime.parse(request.string("updated_since")) : OffsetDateTime.MIN;
            } catch (java.time.format.DateTimeParseException e) {
                throw Backend.Failure.parameter("updated_since", "invalid_date_format", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            JsonArray list = new JsonArray();
            translations.forEach((code, value) -> {
                if (translationChanged.get(code).isBefore(since)) return;
                JsonObject dto = new JsonObject();
                dto.addProperty("code", code);
                dto.addProperty("value", value);
                list.add(dto);
            });
            JsonObject answer = new JsonObject();
            answer.add("translations", list);
            return answer;
        });
        endpoints.put("app-config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("verification_sms_resend_interval_seconds", 60);
            config.addProperty("min_allowed_interval_between_send_checkin_code_seconds", 60);
            config.addProperty("max_distance_for_checkin_point_meters", 500);
            config.addProperty("is_referral_program_enabled", backend.referralProgramEnabled);
            config.addProperty("rewards_courier_registration", backend.referralRegistrationReward);
            config.addProperty("rewards_courier_first_referral_order", backend.referralFirstOrderReward);
            config.addProperty("rewards_courier_fifth_referral_order", backend.referralFifthOrderReward);
            config.addProperty("is_courier_order_filters_logic_enabled", backend.orderFiltersLogicEnabled);
            config.addProperty("is_api_based_direct_geocoding_enabled", true);
            config.addProperty("is_api_based_reverse_geocoding_enabled", true);
            config.addProperty("orders_enable_manual_refresh_interval_milliseconds", 30000);
            // Builds below this version code may not work with the server any more: they must update.
            config.addProperty("app_min_version", String.valueOf(backend.appMinVersion));
            config.add("courier_instructions", new JsonArray());
            config.add("request_balance_rules", new JsonArray());
            // The one way Balances takes a top-up: a card payment page (top-up-balance-payment-pages)
            JsonObject card = new JsonObject();
            card.addProperty("provider_name", "card");
            JsonArray topUpMethods = new JsonArray();
            topUpMethods.add(card);
            config.add("balance_top_up_methods", topUpMethods);
            JsonObject answer = new JsonObject();
            answer.add("config", config);
            return answer;
        });
    }
}
