// Part of the backend stand-in (see Backend): sign-in by phone and SMS code, captcha, registration (legacy quickreg),
// the signed-in courier and its working flag.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Couriers {

    /** A courier as the server holds it: its fields as the app reads them (CourierEntity.fromServerJson). */
    final class Courier {
        final int id;
        final JsonObject fields = new JsonObject();
        /** The check of the courier's device ("approved", "fraud", ...: DeviceStatus); null: it follows the courier's review. */
        String deviceStatus;
        /** The secret key of the courier's account on the Tap2Go card terminal app (its login: tapToGoLogin). */
        final String tapToGoKey = java.util.UUID.randomUUID().toString();

        /** The courier's account on the Tap2Go terminal app, which the orders paid by card there name. */
        String tapToGoLogin() {
            return "courier" + id;
        }

        Courier(int id, String phone) {
            this.id = id;
            fields.addProperty("courier_id", id);
            fields.addProperty("referral_promo_code", "FRIEND" + id);
            fields.addProperty("phone", phone);
            fields.addProperty("status", "pending");
            fields.addProperty("registration_state", "registration");
            fields.addProperty("is_working", false);
            fields.addProperty("region_id", 1);
            fields.addProperty("vehicle_type_id", 1);
            fields.addProperty("rating", 5.0);
            fields.addProperty("balance_lic_hold_amount", "0.00");
            fields.addProperty("is_legal", false);
            fields.addProperty("is_timetable_allowed", true);
            fields.addProperty("is_timetable_enabled", true);
            fields.addProperty("is_bank_card_integration_enabled", false);
            fields.addProperty("is_bank_card_integration_allowed", false);
            fields.addProperty("is_request_call_allowed", true);
            fields.addProperty("is_route_exists", false);
            fields.addProperty("are_time_slots_enabled", true);
            fields.addProperty("unseen_time_slot_days_count", 0);
            fields.addProperty("time_slot_visibility_days_count", 7);
            // each part of the courier's name, empty until the courier gives it
            for (String name : new String[]{"user_name", "user_surname", "user_middlename"}) fields.addProperty(name, "");
            for (String list : new String[]{"masked_bank_card_numbers", "bank_card_integration_instruction_codes",
                    "editable_fields", "hidden_fields", "achievements", "recomm", "vehicles"}) {
                fields.add(list, new JsonArray());
            }
            JsonObject statistics = new JsonObject();
            statistics.addProperty("orders_count_noncash_all_time", 0);
            statistics.addProperty("orders_count_all_time", 0);
            statistics.add("monthly_statistics", new JsonArray());
            fields.add("statistics", statistics);
        }

        String phone() {
            return fields.get("phone").getAsString();
        }

        /** The answer the app builds its courier from (CourierWithRelations.fromJson). */
        JsonObject toAnswer() {
            JsonObject answer = new JsonObject();
            JsonObject courier = fields.deepCopy();
            Integer surge = surges.get(fields.get("region_id").getAsInt());
            if (surge != null) courier.addProperty("earnings_increased_percents", surge);
            courier.add("balances", backend.balances.balances(this));
            JsonObject statistics = courier.getAsJsonObject("statistics");
            statistics.addProperty("orders_count_all_time", backend.orders.completedCount(this));
            backend.orders.statistics(this, statistics);
            answer.add("courier", courier);
            JsonObject device = new JsonObject();
            device.addProperty("status", deviceStatus != null ? deviceStatus : fields.get("status").getAsString());
            answer.add("courier_device", device);
            return answer;
        }
    }

    /** The types of a courier's recommender: id, name, type (RecommenderType.RecommenderKind). */
    private static final Object[][] RECOMMENDATION_TYPES = {{1, "Friend", "friend"}, {2, "Colleague", "colleague"},
            {3, "Employer", "employer"}, {4, "Spouse", "spouse"}, {5, "Other", "misc"}};

    /** Codes sent this many times to one phone without a sign-in ask for a captcha first. */
    static final int CODES_BEFORE_CAPTCHA = 3;

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** The push token each phone's last code went to (the app sends its device's token with the request). */
    final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, Integer> codesSent = new HashMap<>();
    private final Map<String, Courier> byPhone = new HashMap<>();
    /** The surges the server reports, by region id: how many percent more the couriers there earn. */
    final Map<Integer, Integer> surges = new HashMap<>();
    private final Map<String, Courier> bySession = new HashMap<>();
    private final Map<String, Integer> captchaAnswers = new HashMap<>();
    /** Uploaded requisite files, by the path they are served at. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Fields the server alone sets; a registration or profile change leaves them. */
    private static final java.util.Set<String> SERVER_FIELDS =
            java.util.Set.of("v", "courier_id", "phone", "code", "status", "registration_state", "referral_promo_code", "balances");
    /** Yes-or-no fields, which the app posts as "1" or "0" (toFlagString, ProfileUpdateTask.ProfileField) and the server keeps as the booleans it reads. */
    private static final java.util.Set<String> FLAGS = java.util.Set.of("is_legal", "is_third_party_bank_account_agreed", "is_timetable_enabled");
    private final java.util.Set<String> solvedCaptchas = new java.util.HashSet<>();
    /** The documents the operator issued to couriers (their profile's quarantine tab), by courier id and code. */
    final Map<String, byte[]> documents = new HashMap<>();
    /** What each courier's app last reported of its device (update-device-info) and its permissions, by courier id. */
    final Map<Integer, JsonObject> devices = new HashMap<>();

    Couriers(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("send-verification-sms", this::sendVerificationSms);
        endpoints.put("login", this::login);
        endpoints.put("captcha-url", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("captcha_url", backend.url() + "/captcha/page?device_id=" + request.deviceId);
            return answer;
        });
        endpoints.put("courier", request -> backend.courier(request).toAnswer());
        endpoints.put("change-is-working", request -> {
            Courier courier = backend.courier(request);
            JsonElement working = request.params.get("is_working");
            if (working == null) throw Backend.Failure.parameter("is_working", "required", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            courier.fields.addProperty("is_working", working.getAsBoolean());
            return courier.toAnswer();
        });
        // The device-info sender's report (the device and its push token) registers the courier's app on that device,
        // whose permissions the app then reports for it.
        endpoints.put("update-device-info", request -> {
            Courier courier = backend.courier(request);
            JsonObject device = request.params.deepCopy();
            device.addProperty("device_application_id", courier.id + ":" + request.string("unique_device_id"));
            devices.put(courier.id, device);
            JsonObject application = new JsonObject();
            application.add("id", device.get("device_application_id"));
            JsonObject answer = new JsonObject();
            answer.add("device_application", application);
            return answer;
        });
        endpoints.put("set-application-permissions", request -> {
            JsonObject device = devices.get(backend.courier(request).id);
            if (device == null || !device.get("device_application_id").getAsString().equals(request.string("device_application_id"))) {
                throw Backend.Failure.parameter("device_application_id", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            device.addProperty("location_tracking", request.string("location_tracking"));
            return new JsonObject();
        });
        endpoints.put("quickreg", this::quickRegistration);
        // A document the operator issued to the signed-in courier, by its code: its bytes in Base64.
        endpoints.put("download-covid-document", request -> {
            byte[] document = documents.get(backend.courier(request).id + "/" + request.string("code"));
            if (document == null) throw Backend.Failure.parameter("code", "not_found", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            JsonObject answer = new JsonObject();
            answer.addProperty("content", java.util.Base64.getEncoder().encodeToString(document));
            return answer;
        });
        // A referral promo code is another courier's own code; validation answers warnings, applying records it. The
        // registration checks it before the courier has a session: then any courier's code is a friend's.
        endpoints.put("validate-apply-referral-promo-code", request -> {
            JsonObject answer = new JsonObject();
            if (!isFriendCode(bySession(request.session), request.string("referral_promo_code"))) {
                JsonArray warnings = new JsonArray();
                warnings.add("invalid_parameters");
                answer.add("warnings", warnings);
                answer.add("parameter_warnings",
                        Backend.Failure.parameter("referral_promo_code", "invalid_promo_code", 262).parameterWarnings);
            }
            return answer;
        });
        endpoints.put("apply-referral-promo-code", request -> {
            Courier courier = backend.courier(request);
            String code = request.string("referral_promo_code");
            if (!isFriendCode(courier, code)) throw Backend.Failure.parameter("referral_promo_code", "invalid_promo_code", 262);
            courier.fields.addProperty("applied_referral_promo_code", code);
            return new JsonObject();
        });
        // The waiting page's resubmitted requisites: a file (base64) or text fields, each then waiting to be checked.
        endpoints.put("upload-requisite-file", request -> {
            Courier courier = backend.courier(request);
            String type = request.string("type");
            String path = "/files/" + courier.id + "/" + type;
            // MIME decoding: the app's Base64 breaks its lines every 76 characters
            files.put(path, java.util.Base64.getMimeDecoder().decode(request.string("file_base64")));
            courier.fields.addProperty(type, backend.url() + path);
            courier.fields.addProperty(type + "_verification_status", "need_check");
            return new JsonObject();
        });
        endpoints.put("enum-recommendation-types", request -> {
            JsonArray types = new JsonArray();
            for (Object[] type : RECOMMENDATION_TYPES) types.add(recommendationType(type));
            JsonObject answer = new JsonObject();
            answer.add("courier_recommendation_types", types);
            return answer;
        });
        endpoints.put("profile-change-info", request -> {
            Courier courier = backend.courier(request);
            // An Indian courier's GSTIN, when given: state code, PAN (5 letters, 4 digits, a letter), entity, Z, check character.
            String gstin = request.params.has("gstin_number") ? request.params.get("gstin_number").getAsString() : "";
            if (!gstin.isEmpty() && !gstin.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]")) {
                throw new Backend.Failure("gstin_number_invalid", null, 289);
            }
            recommenders(courier, request.params);
            for (Map.Entry<String, JsonElement> field : request.params.entrySet()) {
                if (SERVER_FIELDS.contains(field.getKey())) continue;
                courier.fields.add(field.getKey(), kept(field));
                if (courier.fields.has(field.getKey() + "_verification_status")) {
                    courier.fields.addProperty(field.getKey() + "_verification_status", "need_check");
                }
            }
            return courier.toAnswer();
        });
    }

    /**
     * The recommenders posted (recomm[i][author_name], author_phone, author_type, author_date), taken out of [params]:
     * each is the courier's recomm entry [i] (a new one past the list's end), as the app reads it (Note.parse).
     */
    private static void recommenders(Courier courier, JsonObject params) {
        java.util.TreeMap<Integer, JsonObject> posted = new java.util.TreeMap<>();
        for (String key : new java.util.ArrayList<>(params.keySet())) {
            java.util.regex.Matcher field = java.util.regex.Pattern.compile("recomm\\[(\\d+)]\\[author_(\\w+)]").matcher(key);
            if (!field.matches()) continue;
            posted.computeIfAbsent(Integer.valueOf(field.group(1)), i -> new JsonObject()).add(field.group(2), params.remove(key));
        }
        JsonArray list = courier.fields.getAsJsonArray("recomm");
        for (Map.Entry<Integer, JsonObject> entry : posted.entrySet()) {
            JsonObject author = entry.getValue();
            JsonObject recommender = new JsonObject();
            recommender.add("name", author.get("name"));
            recommender.add("phone", author.get("phone"));
            for (Object[] type : RECOMMENDATION_TYPES) {
                if (author.has("type") && type[0].toString().equals(author.get("type").getAsString())) recommender.add("type", recommendationType(type));
            }
            recommender.addProperty("readonly", false);
            recommender.add("date_of_call", author.get("date"));
            if (entry.getKey() < list.size()) list.set(entry.getKey(), recommender);
            else list.add(recommender);
        }
    }

    private static JsonObject recommendationType(Object[] type) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", (Integer) type[0]);
        dto.addProperty("name", (String) type[1]);
        dto.addProperty("type", (String) type[2]);
        return dto;
    }

    /**
     * The captcha page (CaptchaFragment's WebView): a sum to solve for the device; a right answer lets the device ask
     * for one more code. The answer's page is another address, which the app takes as the captcha done.
     */
    void captchaPage(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        JsonObject query = new JsonObject();
        Backend.readForm(exchange.getRequestURI().getRawQuery(), query);
        String device = query.has("device_id") ? query.get("device_id").getAsString() : "";
        String html;
        if (exchange.getRequestURI().getPath().endsWith("/answer")) {
            Integer expected = captchaAnswers.remove(device);
            boolean right = expected != null && query.has("answer") && expected.toString().equals(query.get("answer").getAsString().trim());
            if (right) solvedCaptchas.add(device);
            html = right ? "<p>Thank you.</p>" : "<p>Wrong answer.</p>";
        } else {
            int a = 1 + random.nextInt(9), b = 1 + random.nextInt(9);
            captchaAnswers.put(device, a + b);
            html = "<form action=\"answer\"><input type=\"hidden\" name=\"device_id\" value=\"" + device + "\">"
                    + a + " + " + b + " = <input name=\"answer\"><button>OK</button></form>";
        }
        byte[] bytes = ("<html><body>" + html + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A posted field as the server keeps it: a flag (FLAGS) as the boolean it stands for. */
    private static JsonElement kept(Map.Entry<String, JsonElement> field) {
        return FLAGS.contains(field.getKey()) ? new JsonPrimitive(field.getValue().getAsString().equals("1")) : field.getValue();
    }

    String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    Courier byPhone(String phone) {
        Courier courier = byPhone.get(phone);
        if (courier == null) throw new IllegalArgumentException("No courier with phone " + phone);
        return courier;
    }

    void setStatus(String phone, String status) {
        Courier courier = byPhone(phone);
        courier.fields.addProperty("status", status);
        courier.fields.addProperty("registration_state", status.equals("approved") ? "completed" : status);
    }

    Courier bySession(String session) {
        return session == null ? null : bySession.get(session);
    }

    void endSessions(Courier courier) {
        bySession.values().removeIf(courier::equals);
    }

    /** Sends (here: keeps) a new 4-digit code for the phone; after [CODES_BEFORE_CAPTCHA] unused codes a captcha is asked. */
    private JsonObject sendVerificationSms(Backend.Request request) throws Backend.Failure {
        String phone = phone(request);
        int sent = codesSent.getOrDefault(phone, 0);
        if (sent >= CODES_BEFORE_CAPTCHA) {
            if (!solvedCaptchas.remove(String.valueOf(request.deviceId))) throw new Backend.Failure("required_captcha", null, 196);
            sent = 0;
        }
        codesSent.put(phone, sent + 1);
        smsCodes.put(phone, String.format("%04d", random.nextInt(10000)));
        JsonObject answer = new JsonObject();
        JsonElement token = request.params.get("notification_token");
        boolean push = (!request.params.has("force_sms") || !request.params.get("force_sms").getAsBoolean())
                && token != null && !token.isJsonNull();
        if (push) pushTokens.put(phone, token.getAsString());
        else pushTokens.remove(phone);
        answer.addProperty("notification_type", push ? "push" : "sms");
        answer.addProperty("should_show_explanation_warning", sent > 0);
        return answer;
    }

    /** A courier of the phone on the server's books, signed up earlier and not yet reviewed. */
    void enrol(String phone) {
        byPhone.computeIfAbsent(phone, p -> new Courier(byPhone.size() + 1, p));
    }

    /**
     * Checks the code sent to the phone; a right code is used up and signs the phone's courier in. A phone with no
     * courier is refused as a wrong phone, and its code stays for the registration form (quickreg) to send.
     */
    private JsonObject login(Backend.Request request) throws Backend.Failure {
        String phone = phone(request);
        String code = request.string("code");
        if (!code.equals(smsCodes.get(phone))) {
            throw Backend.Failure.parameter("code", "invalid_value", 16);
        }
        Courier courier = byPhone.get(phone);
        if (courier == null) throw Backend.Failure.parameter("phone", "invalid_phone", 15);
        smsCodes.remove(phone);
        codesSent.remove(phone);
        if (courier.fields.get("status").getAsString().equals("banned")) {
            throw new Backend.Failure("user_banned", null, 163);
        }
        return signIn(courier);
    }

    /**
     * The registration form (legacy quickreg): a new courier from the form's fields, waiting for approval. Signed out,
     * the phone's SMS code comes with the form, and is used up.
     */
    private JsonObject quickRegistration(Backend.Request request) throws Backend.Failure {
        String phone = phone(request);
        Courier courier = bySession(request.session);
        // A friend's code given in the form is applied, as apply-referral-promo-code does.
        JsonElement promoCode = request.params.get("referral_promo_code");
        String friendCode = promoCode == null || promoCode.isJsonNull() || promoCode.getAsString().isEmpty() ? null : promoCode.getAsString();
        if (friendCode != null && !isFriendCode(courier, friendCode)) {
            throw Backend.Failure.parameter("referral_promo_code", "invalid_promo_code", 262);
        }
        if (courier == null) {
            if (byPhone.containsKey(phone)) throw new Backend.Failure("phone_duplicate", null, 134);
            if (!request.string("code").equals(smsCodes.get(phone))) throw new Backend.Failure("invalid_code", null, 16);
            smsCodes.remove(phone);
            codesSent.remove(phone);
            courier = new Courier(byPhone.size() + 1, phone);
            byPhone.put(phone, courier);
        }
        if (friendCode != null) courier.fields.addProperty("applied_referral_promo_code", friendCode);
        // What the courier filled in stays the courier's to correct from the profile (editable_fields).
        JsonArray editable = new JsonArray();
        for (Map.Entry<String, JsonElement> field : request.params.entrySet()) {
            if (SERVER_FIELDS.contains(field.getKey())) continue;
            courier.fields.add(field.getKey(), kept(field));
            editable.add(field.getKey());
        }
        courier.fields.add("editable_fields", editable);
        courier.fields.addProperty("registration_state", "waiting_approval");
        courier.fields.addProperty("registered_datetime", java.time.OffsetDateTime.now().toString());
        return signIn(courier);
    }

    /** Whether [code] is another courier's than [courier] (null: anyone's, before registration). */
    private boolean isFriendCode(Courier courier, String code) {
        return (courier == null || !code.equalsIgnoreCase(courier.fields.get("referral_promo_code").getAsString()))
                && byPhone.values().stream().anyMatch(c -> code.equalsIgnoreCase(c.fields.get("referral_promo_code").getAsString()));
    }

    private JsonObject signIn(Courier courier) {
        String session = UUID.randomUUID().toString();
        bySession.put(session, courier);
        JsonObject answer = courier.toAnswer();
        answer.addProperty("session", session);
        return answer;
    }

    /** The phone in international digits (an optional + and 10 to 15 digits), as the app sends it. */
    private static String phone(Backend.Request request) throws Backend.Failure {
        String phone = request.string("phone").replace("+", "");
        if (!phone.matches("[0-9]{10,15}")) {
            throw Backend.Failure.parameter("phone", "invalid_phone", 15);
        }
        return phone;
    }
}
