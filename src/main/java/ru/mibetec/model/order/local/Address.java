/*
 * Holds one stop of a courier route, built once from a server JSON object by the constructor and
 * then read through getters that fill in defaults for missing values. The constructor reads all
 * fields in one pass. A fixed set of keys is read with get or getString and must be present; the
 * rest are first checked with isNull or has, or read through opt/OrNull helpers. Nested enums turn
 * server strings into check-in methods, station types and editable fields, and drop names they do
 * not know. Point wraps the optional navigation block. Derived methods combine the stored
 * timestamps into a point state, an on-time verdict and free and paid waiting durations.
 * setExecutionStarted and setFinished change the flags that getPointState reads.
 */
package ru.mibetec.model.order.local;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.base.AbstractInstant;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.CrashReporter;
import logging.Logger;

import ru.mibetec.base.model.location.GeoPoint;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.base.model.templates.local.ApiTemplate;
import ru.mibetec.base.model.templates.local.DetailIcon;
import ru.mibetec.base.utils.JsonUtils;
import ru.mibetec.base.utils.JsonParser2;

/**
 * Описание адреса маршрута.
 */
public class Address implements Serializable {
    /**
     * Fixed so that serialized instances keep matching this class while its serialized fields stay
     * compatible.
     */
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private static final long serialVersionUID = 1245859463774479993L;
    /**
     * Stays null when the packages key is absent or null; otherwise holds one Package per array
     * element, in server order. getPackages returns it as is, so callers can receive null.
     */
    private List<Package> packages = null;
    private String id,
            name, clientOrderId;
    private final String person;
    private final String phone;
    private final String maskedPhone;
    /**
     * Read with get, so a missing latitude or longitude key makes the constructor throw
     * JSONException.
     */
    private double lat, lon;
    private boolean finished;
    @Nullable
    private String note;
    @Nullable
    private final DateTime courierStartDateTime;
    @Nullable
    private final DateTime courierFinishDateTime;
    @Nullable
    private final DateTime clientStartDateTime;
    @Nullable
    private final DateTime clientFinishDateTime;
    /**
     * False unless is_time_start_hidden is present and non-null.
     */
    private final boolean emptyTimeStart;
    private final TrainStationType trainStationType;
    private String subwayStationName;
    private final int subwayWalkDistance;
    /**
     * ARGB color of the station. 0 means no color was found, and getSubwayStationColor then
     * substitutes its fixed fallback.
     */
    private int subwayStationColor;
    private boolean isClient;
    /**
     * Public and final. It is read last in the constructor, with false passed as the default
     * argument.
     */
    public final boolean isContactlessDelivery;
    private boolean packIdVerificationRequired;
    private final BigDecimal takingAmount;
    private final BigDecimal buyoutAmount;
    private int weight;
    private boolean executionStarted, isWorksheetRequired, isRecipientDocumentRequired;
    private String recipientIssueId;
    /**
     * Null when checkin_methods is absent; otherwise holds the names CheckInMethod.fromString
     * recognises, in server order, with unknown ones dropped. getCheckInMethods does not replace
     * null with an empty list.
     */
    private List<CheckInMethod> checkInMethods;
    private String floorNumber, apartmentNumber;
    private int sequence;
    /**
     * Both distances stay null when their keys are absent or JSON null.
     */
    private Integer courierDistance;
    private Integer pointDistance;
    private boolean orderPaymentHere;
    /**
     * arrivalDate on its own moves getPointState to ARRIVED and anchors all waiting calculations.
     * startPaidWaitingDate is the moment the waiting methods treat as the end of free waiting and
     * the start of paid waiting.
     */
    private DateTime arrivalDate, startPaidWaitingDate;
    private BigDecimal waitCompensationAmountMoney;
    private BigDecimal waitCompensationAmountPoints;
    private Integer previousPointWalkingDistanceMeters;
    @Nullable
    private final ArrayList<InvisibleMileHint> invisibleMileHints;
    private boolean startPointExecutionAllowed;
    private String entranceNumber;
    private String intercomCode;
    private String loyaltyCardNumber;
    private String loyaltyCardImageUrl;
    private boolean isCodCashVoucherRequired;
    @Nullable
    private DateTime visitedDate;
    /**
     * 0 when lateness_minutes is absent or null. latenessPenaltyAmount then stays null, and its
     * getter does not substitute zero.
     */
    private int latenessMinutes;
    private BigDecimal latenessPenaltyAmount;
    private String invisibleMileNavigationInstructions;
    private Integer courierDurationSeconds;
    @Nullable
    private DateTime departTimerStart;
    @Nullable
    private DateTime departTimerEnd;
    private BigDecimal departPenaltyFeeAmount;
    /**
     * Defaults to true when the key is absent or null, unlike the other boolean flags, which
     * default to false.
     */
    private final boolean dateTimeWindowVisible;
    @Nullable
    private final Order.MeetingType meetingType;
    /**
     * Never null after construction and holds only names Field.fromString recognises; isEditable,
     * isNameEditable and isTimeEditable all read it.
     */
    private final List<Field> editableFields;
    private boolean deleteAllowed;
    /**
     * Never null after construction; keys that CodPaymentType.Companion.fromKey cannot map are
     * dropped.
     */
    private final List<CodPaymentType> codPaymentTypes;
    /**
     * An empty list after construction, but setPolylineRoute can store null, which
     * getPolylineRoute replaces with a new empty list.
     */
    private List<GeoPoint> route;
    /**
     * Null unless ui_components.point_navigation is present and contains primary_text.
     */
    @Nullable
    private final Point point;


    /**
     * Display data for the navigation block of a point: an icon, a required primary text with an
     * optional background color, an optional description template and an address. Instances come
     * from Point.of, which returns null rather than build one without text.
     */
    public static class Point implements Serializable {
        private final DetailIcon icon;
        private final String text;
        private final String color;
        private final ApiTemplate description;
        private final String address;

        Point(
                DetailIcon icon,
                String text,
                String color,
                ApiTemplate description,
                String address
        ) {
            this.icon = icon;
            // Rejects a null text with NullPointerException; of checks primary_text for null
            // before calling, so construction through of does not throw here.
            this.text = Objects.requireNonNull(text);
            this.color = color;
            this.description = description;
            this.address = address;
        }

        public DetailIcon getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public ApiTemplate getDescription() {
            return description;
        }

        public String getAddress() {
            return address;
        }

        /**
         * The stored color has no leading hash, so one is prepended before parsing; a value such
         * as "FF0000" becomes "#FF0000". Color.parseColor throws IllegalArgumentException for text
         * it cannot parse, and this method does not catch it.
         */
        public @Nullable
        Integer getColor() {
            if (color != null) {
                return Color.parseColor("#" + color);
            }
            return null;
        }

        /**
         * Returns null when primary_text is missing, so a navigation block without text yields no
         * point. The other keys are optional: an absent secondary_text gives a null description,
         * and icon_name is resolved through DetailIcon.Companion.findByName.
         */
        @Nullable
        public static Point of(@NonNull JSONObject o) {
            final String text = JsonUtils.getStringOrNull(o, "primary_text");
            if (text == null) {
                return null;
            }

            final JSONObject descriptionJson = JsonUtils.getObjectOrNull(o, "secondary_text");

            return new Point(
                    DetailIcon.Companion.findByName(JsonUtils.getStringOrNull(o, "icon_name")),
                    text,
                    JsonUtils.getStringOrNull(o, "primary_text_background_color"),
                    descriptionJson != null ? new ApiTemplate(descriptionJson) : null,
                    JsonUtils.getStringOrNull(o, "address")
            );
        }
    }

    /**
     * Способ отметки выполнения точки
     */
    public enum CheckInMethod {
        SIGNATURE,
        PHOTO,
        CODE,
        QR_CODE,
        DELIVERY_FAILED,
        DELAYED;

        /**
         * Matches constant names ignoring case, so "photo" and "PHOTO" both give PHOTO. An unknown
         * or null name is logged as an error and returns null, which the constructor uses to skip
         * that entry.
         */
        @Nullable
        public static CheckInMethod fromString(String checkingName) {
            for (CheckInMethod checkInMethod : values()) {
                if (checkInMethod.name().equalsIgnoreCase(checkingName))
                    return checkInMethod;
            }
            Logger.error("Checking method with such name: " + checkingName + " does not exist");
            return null;
        }
    }

    public enum TrainStationType {
        SUBWAY,
        RAILWAY,
        OVERGROUND;

        /**
         * Case-insensitive match on the constant name. Unlike CheckInMethod.fromString it returns
         * null without logging, and getTrainStationType then reports SUBWAY.
         */
        @Nullable
        public static TrainStationType fromString(String trainStationName) {
            for (TrainStationType checkInMethod : values()) {
                if (checkInMethod.name().equalsIgnoreCase(trainStationName))
                    return checkInMethod;
            }
            return null;
        }
    }

    /**
     * Соответсвующие поля в данном Адресе, которые возможно редактировать
     */
    @SuppressWarnings("JavadocReference")
    public enum Field {
        @Deprecated REQUIRED_START_DATETIME,
        @Deprecated REQUIRED_FINISH_DATETIME,

        COURIER_START_DATETIME,
        COURIER_FINISH_DATETIME,

        ADDRESS;

        /**
         * Compares against toString, which here is the constant name because no constant overrides
         * it, and ignores case. Unknown strings return null and the constructor skips them. The
         * deprecated constants still parse.
         */
        @Nullable
        public static Field fromString(@NonNull final String fieldString) {
            for (Field field : values()) {
                if (field.toString().equalsIgnoreCase(fieldString)) {
                    return field;
                }
            }
            return null;
        }
    }

    /**
     * Создает адрес маршрута на основе данных полученных от сервера
     *
     * @param object данные с сервера
     */
    public Address(JSONObject object) throws JSONException {
        // The keys read with get or getString must exist, or JSONException aborts construction.
        // They are point_id, address, client_order_id, contact_persone, latitude, longitude,
        // finished, note, subway_station_type, subway_station_name and subway_straight_distance.
        id = JsonParser2.toText(object.get("point_id"));

        name = JsonParser2.toText(object.get("address"));
        // A missing address is reported to the crash reporter but does not stop construction. The
        // name then falls back to an empty string, so getName does not return null.
        if (name == null) {
            CrashReporter.report(new Exception("Address is empty for point " + id));
        }
        name = name == null ? "" : name;
        clientOrderId = JsonParser2.toText(object.get("client_order_id"));
        person = JsonParser2.toText(object.get("contact_persone"));

        phone = JsonUtils.getStringOrNull(object, "phone");
        maskedPhone = JsonUtils.getStringOrNull(object, "masked_phone");

        lat = JsonParser2.toDouble(object.get("latitude"));
        lon = JsonParser2.toDouble(object.get("longitude"));
        finished = JsonParser2.toBoolean(object.get("finished"));
        note = JsonParser2.toText(object.get("note"));
        courierStartDateTime = JsonUtils.getDateTimeOrNull(object, "courier_start_datetime");
        courierFinishDateTime = JsonUtils.getDateTimeOrNull(object, "courier_finish_datetime");
        clientStartDateTime = JsonUtils.getDateTimeOrNull(object, "client_start_datetime");
        clientFinishDateTime = JsonUtils.getDateTimeOrNull(object, "client_finish_datetime");


        if (!object.isNull("is_time_start_hidden")) {
            emptyTimeStart = JsonParser2.toBoolean(object.get("is_time_start_hidden"));
        } else {
            emptyTimeStart = false;
        }

        // getString throws when subway_station_type is absent; a present but unknown value leaves
        // trainStationType null.
        trainStationType = TrainStationType.fromString(object.getString("subway_station_type"));
        subwayStationName = JsonParser2.toText(object.get("subway_station_name"));
        subwayWalkDistance = JsonParser2.toInt(object.get("subway_straight_distance"));

        //parse station color
        if (!object.isNull("subway_station_color")) {
            //hex-code of station color is provided
            try {
                String color = JsonParser2.toText(object.get("subway_station_color"));
                // Parses the text as base 16 and forces the alpha byte to FF, which makes the
                // color fully opaque: "00FF00" gives 0x0000FF00 | 0xFF000000 = 0xFF00FF00. A parse
                // failure is only logged and leaves the field at 0, which the getter treats as no
                // color.
                subwayStationColor = Integer.parseInt(color, 16) | 0xFF000000;
            } catch (NumberFormatException e) {
                Logger.error("cannot parse subway_station_color field of address");
            }
        } else if (!object.isNull("subway_station_line")) {
            //hexcode is not specified, use station line as a color
            String station = JsonParser2.toText(object.get("subway_station_line"));
            // Without a hex code, District.colorForName turns the line name into a color.
            subwayStationColor = District.colorForName(station);
        } else {
            //no color is specified
            subwayStationColor = 0;
        }

        if (object.has("is_client")) {
            isClient = JsonParser2.toBoolean(object.get("is_client"));
        } else {
            isClient = false;
        }
        // Stays at its default false when the key is absent.
        if (object.has("is_pack_id_verification_required")) {
            packIdVerificationRequired = JsonParser2.toBoolean(object.get("is_pack_id_verification_required"));
        }

        if (object.has("taking_amount")) {
            // A missing key yields zero rather than null.
            takingAmount = new BigDecimal(JsonParser2.toDouble(object.getString("taking_amount")));
        } else {
            takingAmount = new BigDecimal(0);
        }

        // Guarded with isNull rather than has, so an explicit JSON null also yields zero.
        if (!object.isNull("buyout_amount")) {
            buyoutAmount =
                    new BigDecimal(JsonParser2.toDouble(object.getString("buyout_amount")));
        } else {
            buyoutAmount = new BigDecimal(0);
        }

        if (object.has("weight")) {
            weight = JsonParser2.toInt(object.get("weight"));
        } else {
            weight = 0;
        }

        if (object.has("is_execution_started")) {
            executionStarted = JsonParser2.toBoolean(object.get("is_execution_started"));
        } else {
            executionStarted = false;
        }

        // Each flag needs its key present and true; an absent key gives false without calling
        // toBoolean.
        isWorksheetRequired = object.has("worksheet_required") && JsonParser2.toBoolean(object.get("worksheet_required"));
        isRecipientDocumentRequired = object.has("recipient_document_required") && JsonParser2.toBoolean(object.get("recipient_document_required"));

        if (!object.isNull("recipient_issue_id")) {
            recipientIssueId = JsonParser2.toText(object.get("recipient_issue_id"));
        }

        if (object.has("checkin_methods")) {
            // The capacity of 4 only sizes the list at the start; it grows if more methods arrive.
            checkInMethods = new ArrayList<>(4);
            JSONArray json = object.getJSONArray("checkin_methods");
            for (int i = 0; i < json.length(); i++) {
                CheckInMethod checkInMethod = CheckInMethod.fromString(JsonParser2.toText(json.getString(i)));
                if (checkInMethod != null) {
                    checkInMethods.add(checkInMethod);
                }
            }
        }

        if (!object.isNull("floor_number")) {
            floorNumber = JsonParser2.toText(object.get("floor_number"));
        }

        if (!object.isNull("apartment_number")) {
            apartmentNumber = JsonParser2.toText(object.get("apartment_number"));
        }

        if (!object.isNull("sequence")) {
            sequence = JsonParser2.toInt(object.get("sequence"));
        }

        if (!object.isNull("courier_distance_m")) {
            courierDistance = object.isNull("courier_distance_m") ? null : JsonParser2.toInt(object.get("courier_distance_m"));
        }
        if (object.has("previous_point_distance_m")) {
            // pointDistance is null both when the key is absent and when its value is JSON null.
            pointDistance = object.isNull("previous_point_distance_m") ? null : JsonParser2.toInt(object.get("previous_point_distance_m"));
        }

        if (!object.isNull("is_order_payment_here")) {
            orderPaymentHere = JsonParser2.toBoolean(object.get("is_order_payment_here"));
        }

        if (!object.isNull("packages")) {
            packages = new ArrayList<>();
            JSONArray json = object.getJSONArray("packages");
            for (int i = 0; i < json.length(); i++) {
                packages.add(new Package(json.getJSONObject(i)));
            }
        }

        if (!object.isNull("arrival_datetime")) {
            // DateTime.parse throws IllegalArgumentException on text it cannot read. The same
            // holds for the other timestamp keys parsed below.
            arrivalDate = DateTime.parse(JsonParser2.toText(object.get("arrival_datetime")));
        }

        if (!object.isNull("start_paid_waiting_datetime")) {
            startPaidWaitingDate = DateTime.parse(JsonParser2.toText(object.get("start_paid_waiting_datetime")));
        }

        if (!object.isNull("wait_compensation_fee_amount")) {
            // The money amount is built from its text form, while the points amount below goes
            // through toInt before it is wrapped.
            waitCompensationAmountMoney = new BigDecimal(JsonParser2.toText(object.get("wait_compensation_fee_amount")));
        }

        if (!object.isNull("wait_compensation_fee_amount_pnt")) {
            waitCompensationAmountPoints = new BigDecimal(JsonParser2.toInt(object.get("wait_compensation_fee_amount_pnt")));
        }

        if (!object.isNull("previous_point_walking_distance_meters")) {
            previousPointWalkingDistanceMeters = JsonParser2.toInt(object.get("previous_point_walking_distance_meters"));
        }

        @Nullable
        final JSONArray jsonArray = object.optJSONArray("invisible_mile_hints");
        if (jsonArray != null) {
            invisibleMileHints = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                invisibleMileHints.add(new InvisibleMileHint(
                        jsonArray.getJSONObject(i)
                ));
            }
        } else {
            invisibleMileHints = null;
        }

        if (!object.isNull("is_start_point_execution_allowed")) {
            startPointExecutionAllowed = JsonParser2.toBoolean(object.get("is_start_point_execution_allowed"));
        }

        if (!object.isNull("entrance_number")) {
            entranceNumber = JsonParser2.toText(object.get("entrance_number"));
        }

        if (!object.isNull("intercom_code")) {
            intercomCode = JsonParser2.toText(object.get("intercom_code"));
        }

        if (!object.isNull("loyalty_card_number")) {
            loyaltyCardNumber = JsonParser2.toText(object.get("loyalty_card_number"));
        }

        if (!object.isNull("loyalty_card_image_url")) {
            loyaltyCardImageUrl = JsonParser2.toText(object.get("loyalty_card_image_url"));
        }

        if (!object.isNull("is_cod_cash_voucher_required")) {
            isCodCashVoucherRequired = JsonParser2.toBoolean(object.get("is_cod_cash_voucher_required"));
        }

        if (!object.isNull("visited_datetime")) {
            visitedDate = DateTime.parse(JsonParser2.toText(object.get("visited_datetime")));
        }

        if (!object.isNull("lateness_minutes")) {
            latenessMinutes = JsonParser2.toInt(object.get("lateness_minutes"));
        }

        if (!object.isNull("lateness_penalty_amount")) {
            latenessPenaltyAmount = new BigDecimal(JsonParser2.toDouble(object.get("lateness_penalty_amount")));
        }

        if (!object.isNull("invisible_mile_navigation_instructions")) {
            invisibleMileNavigationInstructions = JsonParser2.toText(object.get("invisible_mile_navigation_instructions"));
        }

        if (!object.isNull("courier_duration_seconds")) {
            courierDurationSeconds = JsonParser2.toInt(object.get("courier_duration_seconds"));
        }

        if (!object.isNull("start_execution_timer_start_datetime")) {
            this.departTimerStart = DateTime.parse(JsonParser2.toText(object.get("start_execution_timer_start_datetime")));
        }

        if (!object.isNull("start_execution_timer_finish_datetime")) {
            this.departTimerEnd = DateTime.parse(JsonParser2.toText(object.get("start_execution_timer_finish_datetime")));
        }

        if (!object.isNull("start_execution_penalty_fee_amount")) {
            this.departPenaltyFeeAmount = JsonUtils.getBigDecimalOrNull(object, "start_execution_penalty_fee_amount");
        }

        if (!object.isNull("is_courier_datetime_window_shown")) {
            this.dateTimeWindowVisible = JsonParser2.toBoolean(object.get("is_courier_datetime_window_shown"));
        } else {
            this.dateTimeWindowVisible = true;
        }

        if (!object.isNull("meeting_type")) {
            // A null or absent key stores null, and getMeetingType then reports NOT_DEFINED.
            this.meetingType = Order.MeetingType.fromVal(JsonParser2.toText(object.get("meeting_type")));
        } else {
            this.meetingType = null;
        }

        editableFields = new ArrayList<>();
        if (!object.isNull("editable_fields")) {
            final JSONArray array = object.getJSONArray("editable_fields");
            for (int i = 0; i < array.length(); i++) {
                @Nullable final Field field = Field.fromString(array.getString(i));
                if (field != null) {
                    editableFields.add(field);
                }
            }
        }

        if (!object.isNull("is_delete_allowed")) {
            deleteAllowed = JsonParser2.toBoolean(object.get("is_delete_allowed"));
        }

        this.codPaymentTypes = new ArrayList<>();
        if (!object.isNull("cod_payment_types")) {
            final JSONArray array = object.getJSONArray("cod_payment_types");
            for (int i = 0; i < array.length(); i++) {
                @Nullable final CodPaymentType type = CodPaymentType.Companion.fromKey(array.getString(i));
                if (type != null) {
                    codPaymentTypes.add(type);
                }
            }
        }

        this.route = new ArrayList<>();
        if (!object.isNull("route_polyline")) {
            final JSONArray array = object.getJSONArray("route_polyline");
            for (int i = 0; i < array.length(); i++) {
                this.route.add(new GeoPoint(array.getJSONObject(i)));
            }
        }

        final JSONObject uiComponents = JsonUtils.getObjectOrNull(object, "ui_components");
        if (uiComponents != null && !uiComponents.isNull("point_navigation")) {
            // A missing or null point_navigation leaves the point null. Point.of yields null
            // when primary_text is absent.
            this.point = Point.of(uiComponents.getJSONObject("point_navigation"));
        } else {
            this.point = null;
        }
        isContactlessDelivery = JsonUtils.getBoolean(object, "is_contactless_delivery", false);
    }

    /**
     * Точки ломаной маршрута, которые требуется отрисовать по порядку
     */
    public List<GeoPoint> getPolylineRoute() {
        return route != null ? route : new ArrayList<>();
    }

    /**
     * Установка точек ломаной маршрута, которые требуется отрисовать по порядку
     */
    public void setPolylineRoute(List<GeoPoint> route) {
        this.route = route;
    }

    /**
     * Время отметки "Прибыл"
     */
    @Nullable
    public DateTime getArrivalDateTime() {
        return arrivalDate;
    }

    /**
     * Стоимость выкупа вещей по этой точке маршрута
     */
    public BigDecimal getBuyoutAmount() {
        return buyoutAmount != null ? buyoutAmount : BigDecimal.ZERO;
    }

    public List<CheckInMethod> getCheckInMethods() {
        return checkInMethods;
    }

    public DateTime getClientFinishDateTime() {
        return clientFinishDateTime;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public DateTime getClientStartDateTime() {
        return clientStartDateTime;
    }

    public Integer getCourierDistance() {
        return courierDistance;
    }

    public Integer getCourierDurationSeconds() {
        return courierDurationSeconds;
    }

    @Nullable
    public DateTime getCourierFinishDateTime() {
        return courierFinishDateTime;
    }

    @SuppressWarnings({"unused", "DeprecatedIsStillUsed"})
    @Nullable
    @Deprecated
    public Date getCourierFinishDate() {
        return courierFinishDateTime == null ? null : courierFinishDateTime.toDate();
    }

    @Nullable
    public DateTime getCourierStartDateTime() {
        return courierStartDateTime;
    }

    @SuppressWarnings({"unused", "DeprecatedIsStillUsed"})
    @Nullable
    @Deprecated
    public Date getCourierStartDate() {
        return courierStartDateTime == null ? null : courierStartDateTime.toDate();
    }

    public List<Field> getEditableFields() {
        return editableFields == null ? Collections.emptyList() : editableFields;
    }

    public String getEntranceNumber() {
        return entranceNumber;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public String getId() {
        return id;
    }

    public String getIntercomCode() {
        return intercomCode;
    }

    public List<InvisibleMileHint> getInvisibleMileHints() {
        if (invisibleMileHints == null) {
            return Collections.emptyList();
        }
        return invisibleMileHints;
    }

    @Nullable
    public String getInvisibleMileNavigationInstructions() {
        return invisibleMileNavigationInstructions;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getLoyaltyCardImageUrl() {
        return loyaltyCardImageUrl;
    }

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    public Order.MeetingType getMeetingType() {
        return meetingType != null ? meetingType : Order.MeetingType.NOT_DEFINED;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public String getNote() {
        return note;
    }

    public String getNoteOrEmpty() {
        return note == null ? "" : note;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public String getPerson() {
        return person;
    }

    @Nullable
    public PhoneNumber getPhone() {
        // Prefers the masked number over the direct one when both are present, and returns null
        // only when neither key was given.
        if (maskedPhone != null) {
            return new PhoneNumber.Masked(maskedPhone);
        } else if (phone != null) {
            return new PhoneNumber.Direct(phone);
        } else {
            return null;
        }
    }

    @Nullable
    public Point getPoint() {
        return point;
    }

    public Integer getPointDistance() {
        return pointDistance;
    }

    public List<CodPaymentType> getCodPaymentTypes() {
        return codPaymentTypes;
    }

    @NonNull
    public State getPointState() {
        // Checks run from the last stage backwards. A finished point reports FINISHED even when
        // arrivalDate is set, and arrival outranks the execution-started flag. After construction,
        // only setFinished and setExecutionStarted change these inputs.
        if (isFinished()) {
            return State.FINISHED;
        } else if (arrivalDate != null) {
            return State.ARRIVED;
        } else if (isExecutionStarted()) {
            return State.DEPARTURED;
        } else {
            return State.NOT_STARTED;
        }
    }

    @Nullable
    public Integer getPreviousPointWalkingDistanceMeters() {
        return previousPointWalkingDistanceMeters;
    }

    public String getRecipientIssueId() {
        return recipientIssueId;
    }

    public int getSequence() {
        return sequence;
    }

    @Nullable
    public DateTime getStartPaidWaitingDateTime() {
        return startPaidWaitingDate;
    }

    public int getSubwayStationColor() {
        // default value for empty color
        return subwayStationColor == 0 ? Color.parseColor("#2D2928") : subwayStationColor;
    }

    public String getSubwayStationName() {
        return subwayStationName;
    }

    public int getSubwayWalkDistance() {
        return subwayWalkDistance;
    }

    /**
     * Стоимость товаров, которые необходимо забрать по этому адресу
     */
    public BigDecimal getTakingAmount() {
        return takingAmount != null ? takingAmount : BigDecimal.ZERO;
    }

    public TrainStationType getTrainStationType() {
        // A missing or unknown station type is reported as SUBWAY.
        return trainStationType != null ? trainStationType : TrainStationType.SUBWAY;
    }

    @Nullable
    public DateTime getVisitedDateTime() {
        return visitedDate;
    }

    /**
     * Стоимость компенсации минут, проведённых в ожидании курьера, выплачиваемая деньгами
     */
    public BigDecimal getWaitCompensationAmountMoney() {
        return waitCompensationAmountMoney != null ? waitCompensationAmountMoney : BigDecimal.ZERO;
    }

    /**
     * Стоимость компенсации минут, проведённых в ожидании курьера, выплачиваемая баллами
     */
    public BigDecimal getWaitCompensationAmountPoints() {
        return waitCompensationAmountPoints != null ? waitCompensationAmountPoints : BigDecimal.ZERO;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isPaying() {
        return false;
    }

    public boolean hasInvisibleMileHints() {
        return !getInvisibleMileHints().isEmpty();
    }

    public boolean hasSubwayInformation() {
        // TextUtils.isEmpty treats null and an empty name alike, so either one means there is no
        // subway information.
        return !TextUtils.isEmpty(subwayStationName);
    }

    public boolean isArrivedInTime() {
        // Without an arrival the point is not in time. The deadline is the later of the two finish
        // times when both exist; when neither exists, any arrival counts as in time. isBefore is
        // strict, so an arrival at exactly the deadline is late. Example: arrival 10:05, courier
        // finish 10:00 and client finish 10:30 give a deadline of 10:30 and the result true.
        AbstractInstant arrivalDateTime = getArrivalDateTime();
        if (arrivalDateTime == null) return false;

        final DateTime courierFinishDateTime = getCourierFinishDateTime();
        final DateTime clientFinishDateTime = getClientFinishDateTime();

        final DateTime finishDateTimeLatest;
        // When both finish times are present, the later one is used. When only one is present, that
        // one is used.
        if (courierFinishDateTime != null && clientFinishDateTime != null) {
            finishDateTimeLatest = CollectionsKt.maxOrNull(Arrays.asList(courierFinishDateTime, clientFinishDateTime));
        } else if (courierFinishDateTime != null) {
            finishDateTimeLatest = courierFinishDateTime;
        } else {
            finishDateTimeLatest = clientFinishDateTime;
        }

        if (finishDateTimeLatest == null) return true;

        return arrivalDateTime.isBefore(finishDateTimeLatest);
    }

    public boolean isClient() {
        return isClient;
    }

    public boolean isDeleteAllowed() {
        return deleteAllowed;
    }

    public boolean isDateTimeWindowVisible() {
        return dateTimeWindowVisible;
    }

    public boolean isEditable() {
        // True when at least one field is editable.
        return getEditableFields().size() > 0;
    }

    public boolean isCodCashVoucherRequired() {
        return isCodCashVoucherRequired;
    }

    public boolean isEmptyTimeStart() {
        return emptyTimeStart;
    }

    public boolean isExecutionStarted() {
        return executionStarted;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isNameEditable() {
        return getEditableFields().contains(Field.ADDRESS);
    }

    public boolean isOrderPaymentHere() {
        return orderPaymentHere;
    }

    public boolean isPackIdVerificationRequired() {
        return packIdVerificationRequired;
    }

    public boolean isWorksheetRequired() {
        return isWorksheetRequired;
    }

    public boolean isRecipientDocumentRequired() {
        return isRecipientDocumentRequired;
    }

    public boolean isStartPointExecutionAllowed() {
        return startPointExecutionAllowed;
    }

    public boolean isTimeEditable() {
        // Requires both courier time fields; either one alone is not enough.
        return getEditableFields().contains(Field.COURIER_START_DATETIME)
                && getEditableFields().contains(Field.COURIER_FINISH_DATETIME);
    }

    public int getFreeWaitingMinutesTotal() {
        // Minutes.minutesBetween drops partial minutes: an arrival at 10:00:00 with paid waiting
        // from 10:14:50 gives 14. The result is 0 when either timestamp is missing, and negative
        // when paid waiting starts before arrival.
        if (arrivalDate == null || startPaidWaitingDate == null) {
            return 0;
        } else {
            return Minutes.minutesBetween(arrivalDate, startPaidWaitingDate).getMinutes();
        }
    }

    /**
     * @param now - текущее время
     */
    public int getFreeWaitingSecondsElapsedFromArrival(@NonNull final DateTime now) {
        // Counts free waiting from arrival up to the first stopping point that applies. That is
        // the visit time if it came before paid waiting began, otherwise now while still inside
        // the free period, otherwise the start of paid waiting. With arrival at 10:00 and paid
        // waiting from 10:15: a visit at 10:05 gives 300, no visit with now at 10:10 gives 600,
        // and now at 10:20 gives the cap of 900.
        if (arrivalDate == null || startPaidWaitingDate == null) {
            return 0;
        } else if (visitedDate != null && visitedDate.isBefore(startPaidWaitingDate)) {
            return Seconds.secondsBetween(arrivalDate, visitedDate).getSeconds();
        } else if (now.isBefore(startPaidWaitingDate)) {
            return Seconds.secondsBetween(arrivalDate, now).getSeconds();
        } else {
            return Seconds.secondsBetween(arrivalDate, startPaidWaitingDate).getSeconds();
        }
    }

    public int getPaidWaitingSeconds(@NonNull final DateTime now) {
        // The result is not clamped, so it is negative before paid waiting starts: paid waiting
        // from 10:15 with now at 10:10 gives -300. The visit time is not considered, so the value
        // keeps growing with now.
        if (startPaidWaitingDate == null) {
            return 0;
        } else {
            return Seconds.secondsBetween(startPaidWaitingDate, now).getSeconds();
        }
    }

    public int getLatenessMinutes() {
        return latenessMinutes;
    }

    public BigDecimal getLatenessPenaltyAmount() {
        return latenessPenaltyAmount;
    }

    /**
     * Changes what getPointState reports only when the point is neither finished nor arrived.
     */
    public void setExecutionStarted(boolean executionStarted) {
        this.executionStarted = executionStarted;
    }

    /**
     * Setting true makes getPointState report FINISHED whatever the other fields hold.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @NonNull
    public BigDecimal getDepartPenaltyFeeAmountOrZero() {
        return departPenaltyFeeAmount != null ? departPenaltyFeeAmount : BigDecimal.ZERO;
    }

    @Nullable
    public DateTime getDepartTimerEnd() {
        return departTimerEnd;
    }

    @Nullable
    public DateTime getDepartTimerStart() {
        return departTimerStart;
    }

    /**
     * Values returned by getPointState, listed from the lowest to the highest priority of its
     * checks.
     */
    public enum State {
        NOT_STARTED,
        DEPARTURED, ARRIVED,
        FINISHED
    }
}
