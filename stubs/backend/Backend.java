// Stand-in for the courier app's backend, which can't be had: a small in-memory HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) answering the app's 2.x API (/api/courier/<version>/<method>, JSON bodies, the
// ApiResponse envelope) and its legacy API (/api/<method>, form posts, the BaseResponse envelope) from its own state.
// Tests and the start run it on a free port and point the app at it through the api_override setting.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Backend {

    /** One endpoint: answers the request's data, or throws [Failure]. */
    interface Endpoint {
        JsonObject handle(Request request) throws Failure;
    }

    /** A request as the endpoints read it: its parameters (query, JSON body or form) and its courier, if signed in. */
    static final class Request {
        final String method;
        final JsonObject params;
        final String session;
        final String deviceId;

        Request(String method, JsonObject params, String session, String deviceId) {
            this.method = method;
            this.params = params;
            this.session = session;
            this.deviceId = deviceId;
        }

        String string(String name) throws Failure {
            JsonElement value = params.get(name);
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                throw Failure.parameter(name, "required", Failure.LEGACY_REQUIRED_PARAMETER);
            }
            return value.getAsString();
        }

        long number(String name) throws Failure {
            try {
                return Long.parseLong(string(name));
            } catch (NumberFormatException e) {
                throw Failure.parameter(name, "invalid_integer", Failure.LEGACY_REQUIRED_PARAMETER);
            }
        }
    }

    /** A refused request: the 2.x error names and parameter warnings, and the legacy error code. */
    static final class Failure extends Exception {
        static final int LEGACY_INVALID_SESSION = 4;
        static final int LEGACY_REQUIRED_PARAMETER = 9;

        final String error;
        final JsonObject parameterWarnings;
        final int legacyCode;

        Failure(String error, JsonObject parameterWarnings, int legacyCode) {
            super(error);
            this.error = error;
            this.parameterWarnings = parameterWarnings;
            this.legacyCode = legacyCode;
        }

        static Failure parameter(String name, String code, int legacyCode) {
            JsonObject warnings = new JsonObject();
            JsonArray codes = new JsonArray();
            codes.add(code);
            warnings.add(name, codes);
            return new Failure("invalid_parameters", warnings, legacyCode);
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The methods whose next answer waits (holdAnswers): the latch counted down as the request comes, the latch awaited. */
    private final Map<String, CountDownLatch[]> held = new HashMap<>();
    final Couriers couriers = new Couriers(this);
    final Orders orders = new Orders(this);
    final Batches batches = new Batches(this);
    final Checkins checkins = new Checkins(this);
    final Addresses addresses = new Addresses(this);
    final Balances balances = new Balances(this);
    final Help help = new Help(this);
    final Messages messages = new Messages(this);
    final SelfEmployment selfEmployment = new SelfEmployment(this);
    final GstReports gstReports = new GstReports(this);
    final Contracts contracts = new Contracts(this);
    final Timeslots timeslots = new Timeslots(this);
    final Vehicles vehicles = new Vehicles(this);
    final Onboarding onboarding = new Onboarding(this);
    final Filters filters = new Filters(this);
    final Invoices invoices = new Invoices(this);
    final Regions regions = new Regions(this);
    public final Tracking tracking = new Tracking(this);

    private Backend(HttpServer server) {
        this.server = server;
        couriers.register(endpoints);
        regions.register(endpoints);
        onboarding.register(endpoints);
        timeslots.register(endpoints);
        contracts.register(endpoints);
        orders.register(endpoints);
        batches.register(endpoints);
        checkins.register(endpoints);
        addresses.register(endpoints);
        tracking.register(endpoints);
        help.register(endpoints);
        messages.register(endpoints);
        selfEmployment.register(endpoints);
        gstReports.register(endpoints);
        vehicles.register(endpoints);
        balances.register(endpoints);
        filters.register(endpoints);
        invoices.register(endpoints);
        new SupportChat(this).register(endpoints);
        server.createContext("/", this::serve);
        server.createContext("/files/", exchange -> {
            byte[] file;
            synchronized (this) {
                file = couriers.files.get(exchange.getRequestURI().getPath());
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) exchange.getResponseBody().write(file);
            exchange.close();
        });
        server.createContext("/help-articles/", exchange -> {
            byte[] page = Help.page(exchange.getRequestURI().getPath().substring("/help-articles/".length()));
            if (page != null) exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : page.length);
            if (page != null) exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.createContext("/pay/", exchange -> {
            synchronized (this) {
                balances.page(exchange);
            }
        });
        server.createContext("/bind-card/", exchange -> {
            synchronized (this) {
                balances.bindingPage(exchange);
            }
        });
        server.createContext("/cod/", exchange -> {
            synchronized (this) {
                checkins.paymentPage(exchange);
            }
        });
        server.createContext("/acquirer/", exchange -> {
            synchronized (this) {
                checkins.acquirerReport(exchange);
            }
        });
        server.createContext("/captcha/", exchange -> {
            synchronized (this) {
                couriers.captchaPage(exchange);
            }
        });
    }

    /** The server answers the next request of [method] late: it counts [received] down as it comes, and its answer leaves once [answer] opens. */
    public synchronized void holdAnswers(String method, CountDownLatch received, CountDownLatch answer) {
        held.put(method, new CountDownLatch[] {received, answer});
    }

    /** Starts a new backend, with empty state, on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Backend backend = new Backend(server);
        server.start();
        return backend;
    }

    /** The address the app's api_override setting takes: Consts.getApiUrl appends /api/... to it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A courier of [phone] signed up earlier and is on the server's books, not yet reviewed: the phone can sign in. */
    public synchronized void enrol(String phone) {
        couriers.enrol(phone.replace("+", ""));
    }

    /** The push token that the last code sent to [phone] went to; null if it went by SMS. */
    public synchronized String pushTokenOf(String phone) {
        return couriers.pushTokens.get(phone.replace("+", ""));
    }

    /** The SMS code last sent to [phone], as the courier's phone would receive it; null if none was sent. */
    public synchronized String smsCodeFor(String phone) {
        return couriers.smsCodeFor(phone);
    }

    /** A client places an order with these addresses; it is available to couriers until one takes it. Returns its id. */
    public synchronized long placeOrder(String matter, String... addresses) {
        return orders.place(matter, addresses);
    }

    /**
     * A client places an order whose recipient, at its last address, pays [takingAmount] on delivery (in cash, by a
     * payment link or by card). Returns its id.
     */
    public synchronized long placeOrderPaidOnDelivery(String matter, String takingAmount, String... addresses) {
        return orders.placePaidOnDelivery(matter, takingAmount, addresses);
    }

    /**
     * The server offers available order [orderId] to the courier of [phone] in a pop-up shown for [seconds] (on-demand,
     * or urgent to take). Returns the push's data, as the push service hands it to the app.
     */
    public synchronized Map<String, String> offerOrder(String phone, long orderId, boolean onDemand, long seconds) {
        return orders.offer(couriers.byPhone(phone.replace("+", "")), orderId, onDemand, seconds);
    }

    /** The courier's last answer to pop-up [popupId] (the push's popup_id or push_id): sent, displayed, accepted ... */
    public synchronized String popupState(String popupId) {
        return orders.popupState(Long.parseLong(popupId));
    }

    /** The status of order [id]: available, active (taken), completed, batched. */
    public synchronized String orderStatus(long id) {
        return orders.status(id);
    }

    /** A client places a batch: one order for each list of addresses, taken together. Returns the batch's id. */
    public synchronized long placeBatch(String[]... orders) {
        return batches.place(orders);
    }

    /** How many batches the courier of [phone] has taken and not given back. */
    public synchronized long activeBatchCount(String phone) {
        return batches.activeCount(couriers.byPhone(phone.replace("+", "")));
    }

    /** The client lets the courier of order [id] change its addresses and the courier's time at each of them, and add one. */
    public synchronized void allowEditing(long id) {
        orders.allowEditing(id);
    }

    /** The client gives [phone] as the recipient's at point [point] (0: the first) of order [id]. */
    public synchronized void setRecipientPhone(long id, int point, String phone) {
        orders.setRecipientPhone(id, point, phone);
    }

    /** The client gives the courier of order [id] its [note] at point [point] (0: the first). */
    public synchronized void setPointNote(long id, int point, String note) {
        orders.setPointNote(id, point, note);
    }

    /** The client asks the courier of order [id] to meet the recipient of point [point] [type]: "door_to_door" or "house_to_house". */
    public synchronized void setMeetingType(long id, int point, String type) {
        orders.setMeetingType(id, point, type);
    }

    /** The server names [station] (its line's colour, RRGGBB) as nearest to point [point] of order [id], beside its address. */
    public synchronized void setNearestStation(long id, int point, String station, String lineColor) {
        orders.setNearestStation(id, point, station, lineColor);
    }

    /** The server sends point [point] of order [id] without its navigation: its ui_components hold no point_navigation. */
    public synchronized void dropPointNavigation(long id, int point) {
        orders.dropNavigation(id, point);
    }

    /** The courier of order [id] is expected at point [point] (0: the first) by [time]. */
    public synchronized void setPointTime(long id, int point, OffsetDateTime time) {
        orders.setPointTime(id, point, time);
    }

    /** The courier who takes order [id] may give it back from the order's page: free for [freeSeconds], then at [fee]. */
    public synchronized void allowAbandon(long id, long freeSeconds, String fee) {
        orders.allowAbandon(id, freeSeconds, fee);
    }

    /** The courier who took order [id] earns [amount] (e.g. "150.00") for it: a transaction of its balance naming the order. */
    public synchronized void payForOrder(long id, String amount, String comment) {
        invoices.pay(id, new java.math.BigDecimal(amount), comment);
    }

    /** The client moves point [point] (0: the first) of order [id], taken, to [address]; its courier confirms or refuses the change. */
    public synchronized void changeAddress(long id, int point, String address) {
        orders.changeAddress(id, point, address);
    }

    /** The dispatcher completes order [id] for its courier (each point finished, as if checked in there). */
    public synchronized void completeOrder(long id) {
        orders.complete(id);
    }

    /** The phones that the courier of order [id] called from its page, as the app reported the calls. */
    public synchronized java.util.List<String> callsFromOrder(long id) {
        return orders.calls(id);
    }

    /** Field [name] of order [id] as the server holds it (rating_from_courier, is_viewed_by_courier ...); null if it has none. */
    public synchronized String orderField(long id, String name) {
        return orders.field(id, name);
    }

    /**
     * The client's order [id] needs of its courier a vehicle ([requireCar]: 0 none, on foot; 1 a car, 2 a truck, 3 a
     * motorbike), a thermobox or not, and a buyout of [buyoutAmount] (null: none): what the courier's filters read.
     */
    public synchronized void setOrderRequirements(long id, int requireCar, boolean thermobox, String buyoutAmount) {
        orders.setRequirements(id, requireCar, thermobox, buyoutAmount);
    }

    /** Order [id] charges its courier a commission of [amount] (e.g. "20.00"): the order page's commission row. */
    public synchronized void chargeCommission(long id, String amount) {
        orders.chargeCommission(id, amount);
    }

    /**
     * The client of order [id] asks its courier, once the points are done, for a receipt's photo: of the [amount] brought
     * back to the client ([kind] "backpayment"), or of the payment collected on delivery and passed on ("cod_payment").
     */
    public synchronized void requireReceipt(long id, String kind, String amount) {
        orders.requireReceipt(id, kind, amount);
    }

    /** The client of order [id] pays its courier by [method] (payment_method: "cash", "qiwi_split" ...). */
    public synchronized void setPaymentMethod(long id, String method) {
        orders.setPaymentMethod(id, method);
    }

    /** The client's order [id] needs its courier to load and unload the cargo. */
    public synchronized void requireLoading(long id) {
        orders.requireLoading(id);
    }

    /** The client of order [id] says how the money its courier brings back reaches it (e.g. a card's number). */
    public synchronized void setBackpaymentDetails(long id, String details) {
        orders.setBackpaymentDetails(id, details);
    }

    /** The client of order [id], paid on delivery, gives the address of how to take its payment on the terminal. */
    public synchronized void setPaymentInstruction(long id, String url) {
        orders.setPaymentInstruction(id, url);
    }

    /** The city's map knows a place at [address]: the server's geocoder finds it and suggests it for what is typed. */
    public synchronized void addPlace(String address, double latitude, double longitude) {
        addresses.add(address, latitude, longitude);
    }

    /** The check-in code of point [pointId], as its recipient holds it (the SMS and the QR code). */
    public synchronized String checkinCodeFor(String pointId) {
        return checkins.codeFor(pointId);
    }

    /** The operator announces [text] to all couriers. Returns its id. */
    public synchronized long announce(String text) {
        JsonObject announcement = new JsonObject();
        announcement.addProperty("announce_id", help.announcements.size() + 1);
        announcement.addProperty("text", text);
        announcement.addProperty("created_datetime", OffsetDateTime.now(ZoneOffset.UTC).toString());
        help.announcements.add(announcement);
        return help.announcements.size();
    }

    /** The operator writes [text] to the courier of [phone]. Returns the message's id. */
    public synchronized long messageCourier(String phone, String text) {
        return messages.write(couriers.byPhone(phone.replace("+", "")), text);
    }

    /** How many of the operator's messages the courier of [phone] has not read. */
    public synchronized long unreadMessagesOf(String phone) {
        return messages.unread(couriers.byPhone(phone.replace("+", "")));
    }

    /** The last of the operator's announcements the courier of [phone] agreed to; 0: none. */
    public synchronized long lastAnnouncementReadBy(String phone) {
        return messages.lastReadAnnouncement(couriers.byPhone(phone.replace("+", "")));
    }

    /** What the couriers wrote to the operator, messages and problem reports, in the order they came. */
    public synchronized java.util.List<String> messagesFromCouriers() {
        return new java.util.ArrayList<>(messages.fromCouriers);
    }

    /** The lowest app version code the server still serves (app-config's app_min_version); 0: any. */
    int appMinVersion;

    /** Client settings the operator set (client-config's entries), beside the server's own; see Regions. */
    final Map<String, String> clientConfig = new java.util.LinkedHashMap<>();

    /** The server's translation of the app's string [code] (e.g. activity_title_orders) becomes [value] now. */
    public synchronized void setTranslation(String code, String value) {
        regions.setTranslation(code, value);
    }

    /** The operator sets the client setting [key] (e.g. is_registration_v2_enabled) to [value] for every app. */
    public synchronized void setClientConfig(String key, String value) {
        clientConfig.put(key, value);
    }

    /** Whether the app offers couriers its order filters (app-config's is_courier_order_filters_logic_enabled); off: none. */
    boolean orderFiltersLogicEnabled;

    /** The operator turns the couriers' order filters on or off for every app. */
    public synchronized void setOrderFiltersLogicEnabled(boolean enabled) {
        orderFiltersLogicEnabled = enabled;
    }

    /** The operator raises the lowest app version the server serves: older builds must update. */
    public synchronized void setAppMinVersion(int versionCode) {
        appMinVersion = versionCode;
    }

    /** Whether couriers may invite friends with their referral promo codes (app-config's is_referral_program_enabled). */
    boolean referralProgramEnabled;

    /** What the program pays a courier (whole units of the currency) when a friend registers, and after their first and fifth orders. */
    final int referralRegistrationReward = 100, referralFirstOrderReward = 300, referralFifthOrderReward = 1000;

    /** The operator opens (or closes) the referral program: couriers' promo codes and the invitations to share them. */
    public synchronized void setReferralProgramEnabled(boolean enabled) {
        referralProgramEnabled = enabled;
    }

    /** The courier earns [amount] (e.g. "1000.00") on its balance, as for a delivered order. */
    public synchronized void payCourier(String phone, String amount, String comment) {
        balances.add(couriers.byPhone(phone.replace("+", "")), new java.math.BigDecimal(amount), comment);
    }

    /** The courier's money balance now, as a plain amount ("700.00"). */
    public synchronized String balanceOf(String phone) {
        return balances.balance(couriers.byPhone(phone.replace("+", ""))).toPlainString();
    }

    /** A field of the courier's profile as the server holds it (name, surname, a requisite ...); null if it has none. */
    public synchronized String courierField(String phone, String field) {
        JsonElement value = couriers.byPhone(phone.replace("+", "")).fields.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The recommenders of [phone]'s courier as the server holds them (its recomm list: name, phone, type, date_of_call ...). */
    public synchronized JsonArray recommendersOf(String phone) {
        return couriers.byPhone(phone.replace("+", "")).fields.getAsJsonArray("recomm").deepCopy();
    }

    /** What the app of [phone]'s courier last reported of its device (its push token, model ...) and its permissions; null: nothing. */
    public synchronized JsonObject deviceOf(String phone) {
        JsonObject device = couriers.devices.get(couriers.byPhone(phone.replace("+", "")).id);
        return device == null ? null : device.deepCopy();
    }

    /**
     * The operator issues the courier of [phone] a PDF document [code] (e.g. a pass for the quarantine) under [title]: the
     * courier's record lists it (covid_data), and the app downloads it by its code.
     */
    public synchronized void issueDocument(String phone, String code, String title, byte[] pdf) {
        Couriers.Courier courier = couriers.byPhone(phone.replace("+", ""));
        if (!courier.fields.has("covid_data")) {
            courier.fields.add("covid_data", new JsonObject());
            courier.fields.getAsJsonObject("covid_data").add("documents", new JsonArray());
        }
        JsonObject document = new JsonObject();
        document.addProperty("code", code);
        document.addProperty("title", title);
        document.addProperty("type", "pdf");
        courier.fields.getAsJsonObject("covid_data").getAsJsonArray("documents").add(document);
        couriers.documents.put(courier.id + "/" + code, pdf.clone());
    }

    /** The operator puts a vehicle on the books of [phone]'s courier (its profile's vehicle rows). Returns its id. */
    public synchronized String addVehicle(String phone, String name, String registrationPlate, int tonnageKg, String volumeM3) {
        JsonObject vehicle = vehicles.add(couriers.byPhone(phone.replace("+", "")));
        vehicle.addProperty("name", name);
        vehicle.addProperty("registration_plate", registrationPlate);
        vehicle.addProperty("tonnage_kg", String.valueOf(tonnageKg));
        vehicle.addProperty("volume_m3", volumeM3);
        return vehicle.get("id").getAsString();
    }

    /**
     * The operator publishes an onboarding pop-up shown at [popupType] (contracts, after_contract, courier_approved), which
     * takes the place of the one there: its pages in order, each the JSON of a screen's fields (title, text, image_url,
     * background_image_url, is_fullscreen: a full-screen image, video_url: a video, buttons: title and link). Returns its id.
     */
    public synchronized int publishOnboarding(String popupType, String... pages) {
        JsonObject[] screens = new JsonObject[pages.length];
        for (int i = 0; i < pages.length; i++) screens[i] = JsonParser.parseString(pages[i]).getAsJsonObject();
        return onboarding.publish(popupType, screens);
    }

    /** A surge in the region [regionId]: its couriers earn [percent] more (their profile's earnings_increased_percents). */
    public synchronized void setSurge(int regionId, int percent) {
        couriers.surges.put(regionId, percent);
    }

    /** The region [regionId] is served in the time zone [zone] (e.g. America/Mexico_City, west of UTC). */
    public synchronized void setRegionZone(int regionId, String zone) {
        regions.zones.put(regionId, zone);
    }

    /**
     * The operator opens cash on delivery by Sberbank to the courier of [phone]: its Sberbank [login]; the courier saves
     * its password in the profile.
     */
    public synchronized void setSberbankCodLogin(String phone, String login) {
        couriers.byPhone(phone.replace("+", "")).fields.addProperty("sberbank_cod_login", login);
    }

    /** The server sends the courier of [phone] without a hold on its balance: no balance_lic_hold_amount. */
    public synchronized void holdNothing(String phone) {
        couriers.byPhone(phone.replace("+", "")).fields.remove("balance_lic_hold_amount");
    }

    /** The operator shows the courier of [phone] the button that builds a route with one tap (single-tap booking). */
    public synchronized void allowSingleTapBooking(String phone) {
        couriers.byPhone(phone.replace("+", "")).fields.addProperty("is_build_nice_route_button_available", true);
    }

    /** The operator's review of a registered courier: "approved", "banned", ... (CourierEntity.Status). */
    public synchronized void setCourierStatus(String phone, String status) {
        couriers.setStatus(phone.replace("+", ""), status);
    }

    /** The operator's check of the courier's document [key] (a requisite, e.g. face_photo) failed: the courier is asked for it again. */
    public synchronized void failDocumentCheck(String phone, String key) {
        couriers.byPhone(phone.replace("+", "")).fields.addProperty(key + "_verification_status", "fail");
    }

    /** The operator bans the courier of [phone] until [until] (null: for good), with the ban's title, details and contact. */
    public synchronized void banCourier(String phone, String title, String details, String contact, OffsetDateTime until) {
        JsonObject fields = couriers.byPhone(phone.replace("+", "")).fields;
        fields.addProperty("ban_title", title);
        fields.addProperty("ban_details", details);
        fields.addProperty("ban_contact", contact);
        fields.addProperty("ban_end_datetime", until == null ? null : until.toString());
    }

    /** The courier of [phone] signs in on another device: the sessions of the devices before end. */
    public synchronized void signInElsewhere(String phone) {
        couriers.endSessions(couriers.byPhone(phone.replace("+", "")));
    }

    /** The operator's check of the device of [phone]'s courier: "approved", "fraud", ... (DeviceStatus). */
    public synchronized void setDeviceStatus(String phone, String status) {
        couriers.byPhone(phone.replace("+", "")).deviceStatus = status;
    }

    /** The courier's self-employment as the server holds it: "pending_not_registered", "completed", ... (RussianSelfEmployedStatus). */
    public synchronized void setSelfEmployedStatus(String phone, String status) {
        selfEmployment.setStatus(couriers.byPhone(phone.replace("+", "")), status);
    }

    /** The courier's goods and services tax report as the server holds it (what gst-tax-report answers). */
    public synchronized JsonObject gstReportOf(String phone) {
        return gstReports.report(couriers.byPhone(phone.replace("+", "")));
    }

    /** The courier registers as self-employed in the tax service's app. */
    public synchronized void registerInTaxApp(String phone) {
        selfEmployment.registeredInTaxApp.add(couriers.byPhone(phone.replace("+", "")).id);
    }

    /** The courier gives the courier service the permissions it asks for in the tax service's app. */
    public synchronized void giveTaxAppPermissions(String phone) {
        selfEmployment.permissionsGiven.add(couriers.byPhone(phone.replace("+", "")).id);
    }

    /** The operator describes the timeslots' tariff: a [summary] beside each slot's pay, and the [rows] of its full view. */
    public synchronized void setTariffDetails(String summary, String... rows) {
        timeslots.setTariffDetails(summary, rows);
    }

    /** The operator asks the couriers to confirm each timeslot they book, which they do from its page. */
    public synchronized void requireTimeslotConfirmation() {
        timeslots.requireConfirmation();
    }

    /** The operator gives the timeslots [tags] (each code, name, colour, description), which every slot carries. */
    public synchronized void setTimeslotTags(String[]... tags) {
        timeslots.setTags(tags);
    }

    /** The operator starts a shift now for the courier of [phone] (mode: "regular", "adding_points_by_courier"). Returns its contract's id. */
    public synchronized long startShift(String phone, String mode) {
        return contracts.start(couriers.byPhone(phone.replace("+", "")), mode);
    }

    /** The operator starts a shift for the courier of [phone] that runs from [start] to [finish]. Returns its contract's id. */
    public synchronized long startShift(String phone, String mode, OffsetDateTime start, OffsetDateTime finish) {
        return contracts.start(couriers.byPhone(phone.replace("+", "")), mode, start, finish);
    }

    /** The dispatcher puts a client's order with these addresses on the route of [phone]'s shift. Returns its id. */
    public synchronized long routeOrder(String phone, String matter, String... addresses) throws Failure {
        return contracts.route(couriers.byPhone(phone.replace("+", "")), matter, addresses);
    }

    /** A client's order offered to [phone]'s shift, for the courier to take into the route by hand. Returns its id. */
    public synchronized long offerOrder(String phone, String matter, String... addresses) throws Failure {
        return contracts.offer(couriers.byPhone(phone.replace("+", "")), matter, addresses);
    }

    /** The addresses of the route of [phone]'s shift, in its order. */
    public synchronized java.util.List<String> routeOf(String phone) throws Failure {
        return contracts.routeOf(couriers.byPhone(phone.replace("+", "")));
    }

    /** The signed-in courier of [session], or a refusal that the app maps to a lost session. */
    Couriers.Courier courier(Request request) throws Failure {
        Couriers.Courier courier = couriers.bySession(request.session);
        if (courier == null) {
            throw new Failure(request.session == null ? "required_auth_token" : "invalid_auth_token", null,
                    Failure.LEGACY_INVALID_SESSION);
        }
        return courier;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        // 2.x: /api/courier/<version>/<method>[/<path parameter>]; legacy: /api/<method>
        boolean modern = parts.length >= 5 && parts[2].equals("courier");
        String method = modern ? parts[4] : parts[parts.length - 1];
        Endpoint endpoint = endpoints.get(method);
        CountDownLatch[] hold;
        synchronized (this) {
            hold = held.remove(method);
        }
        JsonObject answer;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer = envelope(modern, new Failure("invalid_api_method", null, 64), null);
        } else {
            JsonObject params = new JsonObject();
            if (modern && parts.length > 5) params.addProperty("path", parts[5]);
            readForm(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json") && !body.isEmpty()) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            } else if (type.startsWith("multipart/form-data")) {
                // The boundary may be followed by other parameters (httpmime adds "; charset=...").
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), params);
            } else {
                readForm(body, params);
            }
            Request request = new Request(method, params, exchange.getRequestHeaders().getFirst("X-DV-Session"),
                    exchange.getRequestHeaders().getFirst("X-DV-Device-Id"));
            synchronized (this) {
                try {
                    answer = envelope(modern, null, endpoint.handle(request));
                } catch (Failure failure) {
                    answer = envelope(modern, failure, null);
                }
            }
        }
        // The app takes the session of every answer, an unknown method's included (a 2.x answer without one signs it
        // out): a valid one is echoed.
        String session = exchange.getRequestHeaders().getFirst("X-DV-Session");
        synchronized (this) {
            if (!answer.has("session") && couriers.bySession(session) != null) answer.addProperty("session", session);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        if (hold != null) {
            hold[0].countDown();
            int code = status;
            new Thread(() -> answerLate(exchange, code, bytes, hold[1])).start();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Sends a held answer, as it was when the request came, once [answer] opens; the server answers others meanwhile. */
    private static void answerLate(HttpExchange exchange, int status, byte[] bytes, CountDownLatch answer) {
        try {
            answer.await(20, TimeUnit.SECONDS);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (InterruptedException | IOException e) {
            // the app gave up on it
        } finally {
            exchange.close();
        }
    }

    /** The app's envelopes: 2.x ApiResponse (is_successful, errors, parameter_warnings), legacy BaseResponse (result, error_code). */
    private static JsonObject envelope(boolean modern, Failure failure, JsonObject data) {
        JsonObject answer = data != null ? data : new JsonObject();
        answer.addProperty("server_datetime", OffsetDateTime.now(ZoneOffset.UTC).toString());
        if (modern) {
            answer.addProperty("is_successful", failure == null);
            if (failure != null) {
                JsonArray errors = new JsonArray();
                errors.add(failure.error);
                answer.add("errors", errors);
                answer.add("parameter_warnings", failure.parameterWarnings);
            }
        } else {
            answer.addProperty("result", failure == null ? 0 : 1);
            if (failure != null) {
                JsonArray codes = new JsonArray();
                codes.add(failure.legacyCode);
                answer.add("error_code", codes);
                answer.addProperty("error_message", failure.error);
            }
        }
        return answer;
    }

    static void readForm(String form, JsonObject into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The text fields of a multipart form (ServerApi's posts with files); the files' bytes are kept as their size. */
    private static void readMultipart(String body, String boundary, JsonObject into) {
        for (String part : body.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) continue;
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            into.addProperty(name, part.substring(0, headerEnd).contains("filename=") ? "file:" + value.length() : value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
