/*
 * Builds a delivery order snapshot from one server JSON object and exposes it to order list and
 * detail screens. The constructor reads every field in a single pass and substitutes defaults for
 * absent optional keys. It picks the first unfinished address as the next stop, and it turns the
 * relative abandon countdown into an absolute server-clock instant. The money getters delegate to
 * OrderMonetaryData and mostly fall back to zero. getAbandonState combines the order type, that
 * stored instant and a server-config threshold into a status. After construction, setters change
 * the type, version, viewed flag and the courier's client rating and comment, and
 * updatePolylineRoute copies routes in from another parsed order.
 */
package ru.mibetec.model.order.local;

import android.text.TextUtils;

import appconfig.AppConfigProvider;

import clock.ServerClock;

import com.zenberel.delivery.localization.money.MoneyFactory;
import com.zenberel.delivery.localization.money.Points;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import logging.Logger;

import orderlist.OrderListItem;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.mibetec.base.model.location.GeoPoint;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.base.model.templates.local.DetailItem;
import ru.mibetec.base.utils.BigDecimalKt;
import ru.mibetec.base.utils.JsonUtils;
import ru.mibetec.model.analytics.events.OrderEvents.OrderType;
import ru.mibetec.model.shared.order_list.OrderListItemType;

import static ru.mibetec.base.utils.JsonParser2.safeParse;
import static ru.mibetec.base.utils.JsonParser2.toBoolean;
import static ru.mibetec.base.utils.JsonParser2.toDouble;
import static ru.mibetec.base.utils.JsonParser2.toInt;
import static ru.mibetec.base.utils.JsonParser2.toJsonArray;
import static ru.mibetec.base.utils.JsonParser2.toText;

/**
 * Implements OrderListItem so orders can sit in a shared list. The overridden getUniqueId,
 * getStartDate, getNextDate, getFirstAddressLocation and getOrderListType supply what that list
 * needs.
 */
public class Order implements Serializable, OrderListItem {
    private final String id;
    private final String name;
    private Type type;
    /**
     * Route points in server order. The constructor rejects an empty array, so the fixed index
     * lookups in getStartAddress, getFinishAddress and getFirstAddressLocation stay in bounds.
     */
    private ArrayList<Address> addresses;
    /**
     * The first address that was unfinished at parse time, or the last address when all were
     * finished. It is set once in the constructor and is not recomputed when addresses change.
     */
    private Address nextAddress;

    private PaymentMethod paymentMethod;
    private OrderMonetaryData orderMonetaryData;

    private String contactPhone;
    private String contactPhoneAlt;
    private String maskedContactPhone;
    private String maskedContactPhoneAlt;
    private String matter;
    private String note;
    private String privateNote;
    private String matterNote;
    /**
     * The single require_car code sets these three vehicle flags, and at most one of them is true.
     * Lifting comes from a separate key.
     */
    private boolean requaresCar, requaresGazel, requaresMoto, requaresLifting;
    private Integer rating;
    private String mibetecNote;
    private String backpaymentDetails;
    private String denyReason;
    private String interceptedOrderId;
    private boolean accepted, buyout, backpaymentComplete, denied, backpaymentPhotoRequired, orderChangesConfirmationRequired, motoboxRequired;
    private int version;
    private int totalWeight;
    private String totalWeightLabel;

    private Points pointsToBalance;
    private static final long serialVersionUID = 3311190449180600010L;
    private Integer givenClientRating;
    private double orderAbandonFee;
    private int orderAbandonBanDurationMinutes;
    /**
     * Absolute server-clock instant at which the abandon fee applies, computed at parse time from
     * a relative number of seconds. It is null when the server sent no countdown, and
     * getAbandonState then never reports WARNING or CRITICAL.
     */
    private Date orderAbandonFeeStart;
    private String givenClientComment;
    private List<OrderAbandonMethod> abandonMethods;
    /**
     * Both waiting lengths are kept as text and converted with toInt each time a getter is called.
     */
    private String freeWaitingMinutes;
    private String paidWaitingTimespanLengthMinutes;
    private BigDecimal paidWaitingTimespanAmountMoney;
    private BigDecimal paidWaitingTimespanAmountPoints;
    private int maxPaidWaitingMinutes;
    private boolean isPaidWaitingHandledAutomatically;
    /**
     * Starts as an empty list, and the constructor either replaces it with a parsed list or clears
     * it, so getInstructions does not return null.
     */
    private List<OrderInstruction> instructions = new ArrayList<>();
    private boolean isCourierCodPaymentPhotoRequired;
    private boolean isCustomerBlockHidden;
    private String courierCodPaymentPhotoUrl;
    private boolean isViewedByCourier;
    private boolean isTakingModeEnabled;
    private boolean addPointAllowed;
    private CommissionDetails commissionDetails;
    private TapToGoSpec tapToGoSpec;
    /**
     * Final, so it must be assigned on every normal path through the constructor; this happens in
     * the last statement of the try block.
     */
    private final boolean hasInvoice;
    private Long contractId;
    private PaymentDetailRow paymentDetails;
    private PaymentDetailRow bonusDetails;
    private List<PaymentDetailRow> fullPaymentDetails;
    private List<DetailItem> detailItems;
    private String publicClientName;

    /**
     * Order ids collected from the intercept_orders array; the list is empty rather than null when
     * that key is absent.
     */
    private ArrayList<String> interceptOrdersIds;

    /**
     * Keys read with get or getJSONArray are required: order_id, matter, points, note,
     * payment_method, require_car, require_loading, is_accepted and should_hide_customer_block. A
     * missing one throws JSONException, which is logged and rethrown, so no order is built. Every
     * other key is optional and falls back to a default. Note that isNull treats an absent key and
     * an explicit JSON null alike.
     */
    public Order(Type type, JSONObject orderJson) throws Exception {
        try {
            id = toText(orderJson.get("order_id"));
            name = JsonUtils.optString(orderJson, "order_name");
            this.type = type;
            // When present, this order counts as an intercept mini order. The intercepted id then
            // replaces the own id in getTrimmedDisplayedId.
            JSONObject intercepted = orderJson.optJSONObject("intercepted_order");
            if (intercepted != null) {
                interceptedOrderId = toText(intercepted.get("order_id"));
            }
            interceptOrdersIds = new ArrayList<>();
            JSONArray interceptOrderIdsArray = orderJson.optJSONArray("intercept_orders");

            if (interceptOrderIdsArray != null) {
                for (int i = 0; i < interceptOrderIdsArray.length(); i++) {
                    // Each array element must be an object carrying order_id. Otherwise the
                    // exception reaches the catch block below and the whole order fails to parse.
                    interceptOrdersIds.add(toText(interceptOrderIdsArray.optJSONObject(i).get("order_id")));
                }
            }

            matter = toText(orderJson.get("matter"));
            // Without this key the weight stays 0 and the label stays null.
            if (!orderJson.isNull("total_weight")) {
                totalWeight = toInt(orderJson.get("total_weight"));
            }
            if (!orderJson.isNull("total_weight_label")) {
                totalWeightLabel = toText(orderJson.get("total_weight_label"));
            }
            addresses = new ArrayList<>(4);
            final JSONArray points = orderJson.getJSONArray("points");
            // Rejecting an empty route here is what lets later code index addresses[0] and
            // addresses[size-1] without checks.
            if (points.length() == 0) {
                throw new IllegalArgumentException("Cannot create order with 0 addresses");
            }
            // Example: with statuses finished, unfinished, unfinished, nextAddress becomes the
            // second address. The null check keeps the first match, so later unfinished addresses
            // do not overwrite it.
            for (int i = 0; i < points.length(); i++) {
                final Address address = new Address(points.getJSONObject(i));
                addresses.add(address);
                if (nextAddress == null && !address.isFinished()) {
                    nextAddress = address;
                }
            }
            // Every address is finished, so the last one serves as the next address instead of
            // leaving the field null.
            if (nextAddress == null) {
                nextAddress = addresses.get(addresses.size() - 1);
            }


            note = toText(orderJson.get("note"));
            if (!orderJson.isNull("note_for_courier")) {
                privateNote = toText(orderJson.get("note_for_courier"));
            } else {
                privateNote = null;
            }

            if (!orderJson.isNull("note_for_order")) {
                mibetecNote = toText(orderJson.get("note_for_order"));
            } else {
                mibetecNote = null;
            }

            // Joins the notes with newlines: ["a","b"] becomes "a\nb". An empty array leaves
            // matterNote null rather than an empty string.
            if (!orderJson.isNull("notes_for_matter")) {
                StringBuilder matterNoteStringBulder = new StringBuilder();
                JSONArray notes = toJsonArray(orderJson.get("notes_for_matter"));
                for (int i = 0; i < notes.length(); i++) {
                    if (matterNoteStringBulder.length() > 0) {
                        matterNoteStringBulder.append('\n');
                    }
                    matterNoteStringBulder.append(toText(notes.get(i)));
                }
                if (matterNoteStringBulder.length() > 0) {
                    matterNote = matterNoteStringBulder.toString();
                } else {
                    matterNote = null;
                }
            } else {
                matterNote = null;
            }


            // fromString maps unknown or unmatched strings to CASH, so paymentMethod is not null
            // after this line.
            paymentMethod = PaymentMethod.fromString(toText(orderJson.get("payment_method")));

            orderJson.isNull("commission_percent");
            contactPhone = JsonUtils.optString(orderJson, "phone");
            contactPhoneAlt = JsonUtils.optString(orderJson, "phone_alt");
            maskedContactPhone = JsonUtils.optString(orderJson, "masked_phone");
            maskedContactPhoneAlt = JsonUtils.optString(orderJson, "masked_phone_alt");

            // The codes are 1 for car, 2 for gazel and 3 for moto; any other value, for example 0,
            // clears all three flags. isAutoOrder is true only for codes 1 and 2.
            int reqCar = toInt(orderJson.get("require_car"));
            if (reqCar == 1) {
                requaresCar = true;
                requaresGazel = false;
                requaresMoto = false;
            } else if (reqCar == 2) {
                requaresCar = false;
                requaresGazel = true;
                requaresMoto = false;
            } else if (reqCar == 3) {
                requaresMoto = true;
                requaresCar = false;
                requaresGazel = false;
            } else {
                requaresMoto = false;
                requaresCar = false;
                requaresGazel = false;
            }

            // OrderMonetaryData reads its amounts from the same JSON object; the money getters
            // below read through it.
            orderMonetaryData = new OrderMonetaryData(orderJson);

            if (!orderJson.isNull("detail_points_to_balance")) {
                // Left null when the key is absent, and getPointsToBalance then returns null with
                // no zero fallback.
                pointsToBalance = MoneyFactory.createPoints(orderJson.getString("detail_points_to_balance"));
            }

            if (!orderJson.isNull("is_buyout")) {
                buyout = toBoolean(orderJson.get("is_buyout"));
            }
            requaresLifting = toBoolean(orderJson.get("require_loading"));

            if (!orderJson.isNull("courier_rating")) {
                rating = toInt(orderJson.get("courier_rating"));
            }
            accepted = toBoolean(orderJson.get("is_accepted"));

            if (!orderJson.isNull("backpayment_details")) {
                backpaymentDetails = toText(orderJson.get("backpayment_details"));
            } else {
                backpaymentDetails = null;
            }

            if (!orderJson.isNull("backpayment_complete")) {
                backpaymentComplete = toBoolean(orderJson.get("backpayment_complete"));
            }

            if (!orderJson.isNull("is_backpayment_photo_required")) {
                backpaymentPhotoRequired = toBoolean(orderJson.get("is_backpayment_photo_required"));
            }

            // An absent or null deny flag counts as not denied.
            if (orderJson.isNull("is_denied")) {
                denied = false;
            } else {
                denied = toBoolean(orderJson.get("is_denied"));
            }

            if (!orderJson.isNull("deny_reason")) {
                denyReason = toText(orderJson.get("deny_reason"));
            }

            if (!orderJson.isNull("version")) {
                version = toInt(orderJson.get("version"));
            } else {
                version = 0;
            }

            // Unlike the other flags, this one defaults to true when the key is absent, so
            // confirmation is asked for unless the server turns it off.
            if (!orderJson.isNull("is_order_changes_confirmation_required")) {
                orderChangesConfirmationRequired = toBoolean(orderJson.get("is_order_changes_confirmation_required"));
            } else {
                orderChangesConfirmationRequired = true;
            }

            if (orderJson.isNull("rating_from_courier")) {
                givenClientRating = null;
            } else {
                givenClientRating = toInt(orderJson.get("rating_from_courier"));
            }

            if (!orderJson.isNull("order_abandon_fee")) {
                orderAbandonFee = toDouble(orderJson.get("order_abandon_fee"));
            } else {
                orderAbandonFee = 0;
            }

            if (!orderJson.isNull("order_abandon_ban_duration_minutes")) {
                orderAbandonBanDurationMinutes = toInt(orderJson.get("order_abandon_ban_duration_minutes"));
            } else {
                orderAbandonBanDurationMinutes = 0;
            }

            // Example: with 600 seconds and a server time of 12:00:00 the fee starts at 12:10:00.
            // Storing an absolute instant keeps the countdown correct as the object ages. A zero
            // or negative value gives an instant not later than now, so getAbandonState reports
            // CRITICAL at once.
            if (!orderJson.isNull("order_abandon_seconds")) {
                int seconds = toInt(orderJson.get("order_abandon_seconds"));
                orderAbandonFeeStart = ServerClock.INSTANCE.now().plusSeconds(seconds).toDate();
            } else {
                orderAbandonFeeStart = null;
            }

            if (!orderJson.isNull("comment_from_courier")) {
                givenClientComment = toText(orderJson.get("comment_from_courier"));
            }

            // Each method string goes through OrderAbandonMethod.fromString. When the key is
            // absent the list stays null, and getAbandonState passes that null on for active
            // orders.
            if (!orderJson.isNull("order_abandon_methods")) {
                abandonMethods = new ArrayList<>(4);
                final JSONArray actions = orderJson.getJSONArray("order_abandon_methods");
                for (int i = 0; i < actions.length(); i++) {
                    abandonMethods.add(OrderAbandonMethod.fromString(toText(actions.getString(i))));
                }
            }

            if (!orderJson.isNull("free_waiting_minutes")) {
                freeWaitingMinutes = toText(orderJson.get("free_waiting_minutes"));
            }

            if (!orderJson.isNull("paid_waiting_timespan_minutes")) {
                paidWaitingTimespanLengthMinutes = toText(orderJson.get("paid_waiting_timespan_minutes"));
            }

            if (!orderJson.isNull("paid_waiting_timespan_fee_amount")) {
                // The text must be a decimal number; other text makes the BigDecimal constructor
                // throw and aborts the whole order. The points amount below follows the same rule.
                paidWaitingTimespanAmountMoney = new BigDecimal(toText(orderJson.get("paid_waiting_timespan_fee_amount")));
            }

            if (!orderJson.isNull("paid_waiting_timespan_fee_amount_pnt")) {
                paidWaitingTimespanAmountPoints = new BigDecimal(toText(orderJson.get("paid_waiting_timespan_fee_amount_pnt")));
            }

            if (!orderJson.isNull("max_paid_waiting_minutes")) {
                maxPaidWaitingMinutes = toInt(orderJson.get("max_paid_waiting_minutes"));
            } else {
                maxPaidWaitingMinutes = 0;
            }

            if (!orderJson.isNull("use_waiting_fee_in_order_payment")) {
                isPaidWaitingHandledAutomatically = toBoolean(orderJson.get("use_waiting_fee_in_order_payment"));
            } else {
                isPaidWaitingHandledAutomatically = false;
            }

            if (!orderJson.isNull("is_motobox_required")) {
                motoboxRequired = toBoolean(orderJson.get("is_motobox_required"));
            }

            // A present array replaces the initial list; an absent one clears it, leaving an empty
            // list.
            if (!orderJson.isNull("courier_order_instructions")) {
                instructions = new ArrayList<>();
                final JSONArray instructionsArray = orderJson.getJSONArray("courier_order_instructions");
                for (int i = 0; i < instructionsArray.length(); i++) {
                    instructions.add(OrderInstruction.fromJson(instructionsArray.getJSONObject(i)));
                }
            } else {
                instructions.clear();
            }

            if (!orderJson.isNull("is_courier_cod_payment_photo_required")) {
                isCourierCodPaymentPhotoRequired = toBoolean(orderJson.get("is_courier_cod_payment_photo_required"));
            }

            if (!orderJson.isNull("courier_cod_payment_photo_url")) {
                courierCodPaymentPhotoUrl = toText(orderJson.get("courier_cod_payment_photo_url"));
            }

            if (!orderJson.isNull("is_viewed_by_courier")) {
                isViewedByCourier = toBoolean(orderJson.get("is_viewed_by_courier"));
            }

            if (!orderJson.isNull("is_taking_mode_enabled")) {
                isTakingModeEnabled = toBoolean(orderJson.get("is_taking_mode_enabled"));
            }

            if (!orderJson.isNull("is_add_point_allowed")) {
                addPointAllowed = toBoolean(orderJson.get("is_add_point_allowed"));
            } else {
                addPointAllowed = false;
            }

            if (!orderJson.isNull("commission_details")) {
                commissionDetails = new CommissionDetails(orderJson.getJSONObject("commission_details"));
            }

            if (!orderJson.isNull("ibox")) {
                tapToGoSpec = new TapToGoSpec(orderJson.getJSONObject("ibox"));
            }

            if (!orderJson.isNull("contract_id")) {
                contractId = orderJson.getLong("contract_id");
            }

            // Each of the four UI blocks is built in its own safeParse call. getPaymentDetails,
            // getFullPaymentDetails and getDetailItems substitute empty values when a result is
            // null. publicClientName is read from the top-level object, but only when
            // ui_components exists.
            JSONObject uiComponents = orderJson.optJSONObject("ui_components");
            if (uiComponents != null) {
                paymentDetails = safeParse(() -> new PaymentDetailRow(uiComponents.getJSONObject("courier_short_payment_details").getJSONObject("payment")));
                bonusDetails = safeParse(() -> {
                    // The points row is optional inside the short payment details; when it is
                    // absent the lambda returns null and bonusDetails stays null.
                    JSONObject bonusPoints = uiComponents.getJSONObject("courier_short_payment_details").optJSONObject("points");
                    if (bonusPoints != null) return new PaymentDetailRow(bonusPoints);
                    return null;
                });
                fullPaymentDetails = safeParse(() -> {
                    JSONArray paymentsRows = uiComponents.getJSONArray("courier_full_payment_details");
                    List<PaymentDetailRow> list = new ArrayList<>();
                    for (int i = 0; i < paymentsRows.length(); i++) {
                        list.add(new PaymentDetailRow(paymentsRows.getJSONObject(i)));
                    }
                    return list;
                });
                detailItems = safeParse(() -> {
                    JSONArray details = uiComponents.getJSONArray("order_details");
                    List<DetailItem> list = new ArrayList<>();
                    for (int i = 0; i < details.length(); i++) {
                        list.add(new DetailItem(details.getJSONObject(i)));
                    }
                    return list;
                });
                publicClientName = JsonUtils.optString(orderJson, "public_client_name");
            }

            isCustomerBlockHidden = toBoolean(orderJson.get("should_hide_customer_block"));
            // The only key read through optBoolean with an explicit default; an absent key means
            // no invoice.
            hasInvoice = JsonUtils.optBoolean(orderJson, "has_invoice", false);
        } catch (Exception e) {
            // Logs a wrapped exception tagged with the class name, then rethrows the original, so
            // callers still see the underlying parse error.
            Logger.logException("SERVER: Cannot parse " + getClass().getSimpleName(), new IllegalArgumentException("Cannot create order", e));
            throw e;
        }
    }

    public boolean areAddressesFinished() {
        return CollectionsKt.all(addresses, Address::isFinished);
    }

    /**
     * The reference date is the start address's finish time, else its start time, else the current
     * local time. Non-active orders are always NORMAL with no deadline. Active orders with a fee
     * instant are compared against the configured warning window: with a 15-minute window and a
     * fee at 12:30, 12:00 gives NORMAL with a deadline of 12:15, 12:20 gives WARNING with 12:30,
     * and 12:31 gives CRITICAL.
     */
    public OrderAbandonState getAbandonState() {
        Address startAddress = getStartAddress();
        final DateTime startDate = startAddress != null && startAddress.getCourierFinishDateTime() != null
                ? getStartAddress().getCourierFinishDateTime()
                : startAddress != null && startAddress.getCourierStartDateTime() != null
                ? getStartAddress().getCourierStartDateTime()
                : new DateTime();
        // Orders that are available or completed get an empty method list and no fee, whatever the
        // server sent.
        if (getType() != Type.ACTIVE) {
            return new OrderAbandonState(OrderAbandonStatus.NORMAL, startDate, null, Collections.emptyList(), null, null);
        } else if (orderAbandonFeeStart != null) {
            final DateTime abandonDateTime = new DateTime(orderAbandonFeeStart);
            DateTime now = ServerClock.INSTANCE.now();
            // Positive while the fee instant is still ahead of server time, and zero or negative
            // once it has passed.
            final org.joda.time.Duration untilAbandonFee = new org.joda.time.Duration(now, abandonDateTime);
            final long warningDurationMinutes = AppConfigProvider.instance().getServerConfig().getTimeToShowOrderAbandonWarningMinutes();
            if (untilAbandonFee.getStandardSeconds() <= 0) {
                return new OrderAbandonState(OrderAbandonStatus.CRITICAL, startDate, null, abandonMethods, orderAbandonFee, orderAbandonBanDurationMinutes);
            } else if (untilAbandonFee.getStandardMinutes() < warningDurationMinutes) {
                return new OrderAbandonState(OrderAbandonStatus.WARNING, startDate, abandonDateTime, abandonMethods, orderAbandonFee, orderAbandonBanDurationMinutes);
            } else {
                // In this branch the deadline passed on is the moment the warning will begin, not
                // the fee instant itself.
                return new OrderAbandonState(OrderAbandonStatus.NORMAL, startDate, abandonDateTime.minus(org.joda.time.Duration.standardMinutes(warningDurationMinutes)), abandonMethods, orderAbandonFee, orderAbandonBanDurationMinutes);
            }
        } else {
            // An active order without a countdown still carries its abandon methods and fee, but
            // no deadline.
            return new OrderAbandonState(OrderAbandonStatus.NORMAL, startDate, null, abandonMethods, orderAbandonFee, orderAbandonBanDurationMinutes);
        }
    }


    /**
     * Linear search by address id; returns null when no address matches. updatePolylineRoute
     * relies on that null.
     */
    public Address getAddress(String addressId) {
        for (Address address : addresses) {
            if (address.getId().equals(addressId)) return address;
        }
        return null;
    }

    /**
     * Returns a new list, so callers cannot add or remove route points, but the Address objects
     * inside are the same instances this order holds.
     */
    public ArrayList<Address> getAddresses() {
        return new ArrayList<>(addresses);
    }

    /**
     * An empty string is normalized to null, so callers only need a null check.
     */
    public String getBackPaymentDetails() {
        if (TextUtils.isEmpty(backpaymentDetails)) {
            return null;
        } else {
            return backpaymentDetails;
        }
    }

    /**
     * Reads through orderMonetaryData directly, without the zero fallback used by getBuyout and
     * similar getters.
     */
    public BigDecimal getBackpayment() {
        return orderMonetaryData.getBackpaymentAmount();
    }

    public PaymentDetailRow getBonusDetails() {
        return bonusDetails;
    }

    public BigDecimal getBuyout() {
        if (orderMonetaryData == null || orderMonetaryData.getBuyoutAmount() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getBuyoutAmount();
        }
    }

    public CommissionDetails getCommissionDetails() {
        return commissionDetails;
    }

    /**
     * The contact person lives on the start address; the null check only guards that address
     * lookup.
     */
    public String getContactPerson() {
        Address address = getStartAddress();
        Objects.requireNonNull(address, "order should have at least one address");
        return address.getPerson();
    }

    /**
     * Priority order: the masked phone, then the direct phone, then the start address's own phone.
     * A masked number wins even when a direct one is also present.
     */
    public PhoneNumber getContactPhone() {
        if (maskedContactPhone != null) {
            return new PhoneNumber.Masked(maskedContactPhone);
        }
        if (contactPhone != null) {
            return new PhoneNumber.Direct(contactPhone);
        }
        Address startAddress = getStartAddress();
        if (startAddress != null) {
            return startAddress.getPhone();
        }

        return null;
    }

    /**
     * Same priority as getContactPhone, but with no fallback to an address phone; it returns null
     * when neither key was sent.
     */
    public PhoneNumber getContactPhoneAlt() {
        if (maskedContactPhoneAlt != null) {
            return new PhoneNumber.Masked(maskedContactPhoneAlt);
        }
        if (contactPhoneAlt != null) {
            return new PhoneNumber.Direct(contactPhoneAlt);
        }
        return null;
    }


    public String getCourierCodPaymentPhotoUrl() {
        return courierCodPaymentPhotoUrl;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public BigDecimal getDetailCurrencyCourierCodPayment() {
        if (orderMonetaryData == null || orderMonetaryData.getDetailCurrencyCourierCodPayment() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getDetailCurrencyCourierCodPayment();
        }
    }

    public BigDecimal getDetailCurrencyEarnings() {
        if (orderMonetaryData == null || orderMonetaryData.getDetailCurrencyEarnings() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getDetailCurrencyEarnings();
        }
    }

    /**
     * Falls back to zero only when the monetary data object is missing, not when the amount itself
     * is null.
     */
    public BigDecimal getDetailCurrencyFromClient() {
        return orderMonetaryData == null ? BigDecimal.ZERO : orderMonetaryData.getDetailCurrencyFromClient();
    }

    public BigDecimal getDetailCurrencyFromClientForDelivery() {
        return orderMonetaryData.getDetailCurrencyFromClientForDelivery();
    }

    public BigDecimal getDetailCurrencyFromClientForService() {
        return orderMonetaryData.getDetailCurrencyFromClientForService();

    }

    public BigDecimal getDetailCurrencyToBalance() {
        if (orderMonetaryData == null || orderMonetaryData.getDetailCurrencyToBalance() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getDetailCurrencyToBalance();
        }
    }

    public BigDecimal getDetailCurrencyToHold() {
        if (orderMonetaryData == null || orderMonetaryData.getDetailCurrencyToHold() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getDetailCurrencyToHold();
        }
    }

    /**
     * Empty list instead of null when the ui_components block was missing or its details did not
     * parse.
     */
    public List<DetailItem> getDetailItems() {
        return detailItems == null ? Collections.emptyList() : detailItems;
    }

    public String getMibetecNote() {
        return mibetecNote;
    }

    public Address getFinishAddress() {
        return addresses.get(addresses.size() - 1);
    }

    @Override
    public GeoPoint getFirstAddressLocation() {
        return new GeoPoint(addresses.get(0).getLat(), addresses.get(0).getLon());
    }

    /**
     * Converts the stored text on every call.
     */
    public int getFreeWaitingMinutes() {
        return toInt(freeWaitingMinutes);
    }

    public List<PaymentDetailRow> getFullPaymentDetails() {
        return fullPaymentDetails == null ? Collections.emptyList() : fullPaymentDetails;
    }

    public String getGivenClientComment() {
        return givenClientComment;
    }

    public Integer getGivenClientRating() {
        return givenClientRating;
    }

    public String getId() {
        return id;
    }

    public List<OrderInstruction> getInstructions() {
        return instructions;
    }

    public String getInterceptedOrderId() {
        return interceptedOrderId;
    }

    public String getMatter() {
        return matter;
    }

    public String getMatterNote() {
        return matterNote;
    }

    public int getMaxPaidWaitingMinutes() {
        return maxPaidWaitingMinutes;
    }

    /**
     * Returns the earliest courier start time among unfinished addresses, or null when all are
     * finished. Example: unfinished stops at 14:00 and 13:00 give 13:00. Finished addresses take
     * part in the comparison but never become the result.
     */
    @Override
    public DateTime getNextDate() {
        DateTime nextDate = null;
        for (Address address : addresses) {
            boolean equals = nextDate == null || nextDate.isAfter(address.getCourierStartDateTime());
            if (!address.isFinished() && equals) {
                nextDate = address.getCourierStartDateTime();
            }
        }
        return nextDate;
    }

    public String getNote() {
        return note;
    }

    public BigDecimal getOnDemandCurrencyEarnings() {
        if (orderMonetaryData == null || orderMonetaryData.getOnDemandCurrencyEarnings() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getOnDemandCurrencyEarnings();
        }
    }

    public BigDecimal getOnDemandPointsEarnings() {
        if (orderMonetaryData == null || orderMonetaryData.getOnDemandPointsEarnings() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getOnDemandPointsEarnings();
        }
    }

    @Override
    public OrderListItemType getOrderListType() {
        return OrderListItemType.ORDER;
    }

    public String getOrderName() {
        return name;
    }

    public BigDecimal getPaidWaitingTimespanAmountMoney() {
        return paidWaitingTimespanAmountMoney == null ? BigDecimal.ZERO : paidWaitingTimespanAmountMoney;
    }

    public BigDecimal getPaidWaitingTimespanAmountPoints() {
        return paidWaitingTimespanAmountPoints == null ? BigDecimal.ZERO : paidWaitingTimespanAmountPoints;
    }

    public int getPaidWaitingTimespanLengthMinutes() {
        return toInt(paidWaitingTimespanLengthMinutes);
    }

    /**
     * A blank PaymentDetailRow replaces a missing one, so callers always receive an object.
     */
    public PaymentDetailRow getPaymentDetails() {
        return paymentDetails != null ? paymentDetails : new PaymentDetailRow();
    }

    /**
     * fromString already maps unknown strings to CASH; this guard covers a null field as well.
     */
    public PaymentMethod getPaymentMethod() {
        return paymentMethod == null
                ? PaymentMethod.CASH
                : paymentMethod;
    }

    public Points getPointsToBalance() {
        return pointsToBalance;
    }

    /**
     * Folds the addresses in route order, appending each address's polyline. Segments [A,B] and
     * [B,C] give [A,B,B,C] with no removal of duplicates. The raw List types are needed to fit the
     * Kotlin Function2 signature.
     */
    public List<GeoPoint> getPolylineRoute() {
        Function2<List, Address, List> reducer = (list, address) -> CollectionsKt.plus(list, address.getPolylineRoute());
        return CollectionsKt.fold(addresses, new LinkedList<>(), reducer);
    }

    public String getPrivateNote() {
        return privateNote;
    }

    public String getPublicClientName() {
        return publicClientName;
    }

    public Integer getRating() {
        return rating;
    }

    protected Long getRawContractId() {
        return contractId;

    }

    /**
     * @return route from polyline or if no polyline available from addresses
     */
    public List<GeoPoint> getRoute() {
        // When no address carries a polyline, the route falls back to straight lines between the
        // address coordinates in order.
        final List<GeoPoint> geoPoints = getPolylineRoute();
        if (geoPoints.isEmpty()) {
            return CollectionsKt.map(addresses, address -> new GeoPoint(address.getLat(), address.getLon()));
        } else {
            return geoPoints;
        }
    }

    public Address getStartAddress() {
        return addresses.get(0);
    }

    @Override
    public DateTime getStartDate() {
        return getStartAddress().getCourierStartDateTime();
    }

    /**
     * The first address whose execution has begun but is not finished, or null when there is none.
     */
    public Address getStartedAddressOrNull() {
        return CollectionsKt.firstOrNull(addresses, address -> !address.isFinished() && address.isExecutionStarted());
    }

    public BigDecimal getTaking() {
        if (orderMonetaryData == null || orderMonetaryData.getTakingAmount() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getTakingAmount();
        }
    }

    /**
     * Returns null when the order has no tap-to-go spec instead of throwing.
     */
    public String getTapToGoPaymentInstructionUrl() {
        final TapToGoSpec tapToGoSpec = getTapToGoSpec();
        if (tapToGoSpec == null) {
            return null;
        }
        return tapToGoSpec.getPaymentInstructionUrl();
    }

    public TapToGoSpec getTapToGoSpec() {
        return tapToGoSpec;
    }

    public BigDecimal getTotalCost() {
        if (orderMonetaryData == null || orderMonetaryData.getTotalCost() == null) {
            return BigDecimal.ZERO;
        } else {
            return orderMonetaryData.getTotalCost();
        }
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public String getTotalWeightLabel() {
        return totalWeightLabel;
    }


    /**
     * Shows the intercepted order's id when present, cut to its last five characters: "1234567"
     * becomes "34567", while "123" is returned unchanged.
     */
    public String getTrimmedDisplayedId() {
        String s = TextUtils.isEmpty(interceptedOrderId) ? id : interceptedOrderId;
        return s.length() > 5 ? s.substring(s.length() - 5) : s;
    }

    public Type getType() {
        return type;
    }

    @Override
    public long getUniqueId() {
        // The id string must be numeric; otherwise Long.parseLong throws NumberFormatException.
        return Long.parseLong(id);
    }

    public int getVersion() {
        return version;
    }

    public boolean hasInvoice() {
        return hasInvoice;
    }

    /**
     * True if either the money amount or the points amount is non-zero; missing amounts count as
     * zero through the getters.
     */
    public boolean hasPaidWaitingCompensation() {
        return BigDecimalKt.isNotZero(getPaidWaitingTimespanAmountMoney())
                || BigDecimalKt.isNotZero(getPaidWaitingTimespanAmountPoints());
    }

    public boolean hasTapToGo() {
        return getTapToGoSpec() != null;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isAddPointAllowed() {
        return addPointAllowed;
    }

    /**
     * Car and gazel orders count as auto orders; moto orders do not.
     */
    public boolean isAutoOrder() {
        return requaresCar || requaresGazel;
    }

    /**
     * A zero backpayment amount counts as complete regardless of the server flag.
     */
    public boolean isBackpaymentCompelete() {
        if (BigDecimalKt.isZero(orderMonetaryData.getBackpaymentAmount())) {
            return true;
        }

        return backpaymentComplete;
    }

    public boolean isBackpaymentPhotoRequired() {
        return backpaymentPhotoRequired;
    }

    public boolean isBuyout() {
        return buyout;
    }

    public boolean isCarRequared() {
        return requaresCar;
    }

    public boolean isContractOrder() {
        return contractId != null;
    }

    /**
     * Complete when no photo is required, or when a photo URL has been recorded.
     */
    public boolean isCourierCodPaymentPhotoComplete() {
        return !isCourierCodPaymentPhotoRequired || getCourierCodPaymentPhotoUrl() != null;
    }

    public boolean isCourierCodPaymentPhotoRequired() {
        return isCourierCodPaymentPhotoRequired;
    }

    public boolean isCustomerBlockHidden() {
        return isCustomerBlockHidden;
    }

    public boolean isDenied() {
        return denied;
    }

    /**
     * The order is editable if any address is editable; otherwise the result depends on whether
     * adding a point is allowed.
     */
    public boolean isEditable() {
        for (Address address : addresses) {
            if (address.isEditable()) {
                return true;
            }
        }

        return addPointAllowed;
    }

    public boolean isGazelRequired() {
        return requaresGazel;
    }

    public boolean isInterceptMiniOrder() {
        return interceptedOrderId != null;
    }

    public boolean isLiftingRequared() {
        return requaresLifting;
    }

    public boolean isMotoboxRequired() {
        return motoboxRequired;
    }

    public boolean isOrderChangesConfirmationRequired() {
        return orderChangesConfirmationRequired;
    }

    public boolean isPaidWaitingHandledAutomatically() {
        return isPaidWaitingHandledAutomatically;
    }

    public boolean isRequaresMoto() {
        return requaresMoto;
    }

    /**
     * Available orders are the only ones that are neither started nor finished.
     */
    public boolean isStartedOrFinished() {
        return type == Type.ACTIVE || type == Type.COMPLETED;
    }

    public boolean isTakingModeEnabled() {
        return isTakingModeEnabled;
    }

    /**
     * All three must hold: a spec exists, it has a URL, and its visibility flag is set.
     */
    public boolean isTapToGoPaymentInstructionVisible() {
        final TapToGoSpec tapToGoSpec = getTapToGoSpec();
        return getTapToGoSpec() != null && tapToGoSpec.getPaymentInstructionUrl() != null && tapToGoSpec.isPaymentInstructionVisible();
    }

    public boolean isViewedByCourier() {
        return isViewedByCourier;
    }

    public void setGivenClientComment(String givenClientComment) {
        this.givenClientComment = givenClientComment;
    }

    public void setGivenClientRating(Integer rating) {
        this.givenClientRating = rating;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setViewedByCourier(boolean viewedByCourier) {
        isViewedByCourier = viewedByCourier;
    }

    /**
     * For each address with an empty polyline, copies the polyline of the address with the same id
     * in the other order. Addresses that already have a route, or that have no match, are left as
     * they are.
     */
    public void updatePolylineRoute(Order order) {
        for (Address myAddress : addresses) {
            final Address otherAddress = order.getAddress(myAddress.getId());
            if (otherAddress != null && myAddress.getPolylineRoute().isEmpty()) {
                myAddress.setPolylineRoute(otherAddress.getPolylineRoute());
            }
        }
    }

    public enum MeetingType {
        NOT_DEFINED,
        DOOR_TO_DOOR,
        HOUSE_TO_HOUSE;

        /**
         * Case-insensitive match on the constant name; unlike PaymentMethod and Type it returns
         * null when nothing matches.
         */
        public static MeetingType fromVal(String method) {
            for (MeetingType type : values()) {
                if (type.toString().equalsIgnoreCase(method)) {
                    return type;
                }
            }

            return null;
        }
    }

    public enum PaymentMethod {
        CASH("cash"),
        QIWI("qiwi_split"),
        ON_ACCOUNT("non_cash"),
        BANK_CARD("bank_card"),
        PAYMENT_SYSTEM("payment_system");

        private final String key;

        PaymentMethod(String key) {
            this.key = key;
        }

        /**
         * Matches the wire key case-insensitively, so "NON_CASH" gives ON_ACCOUNT. Any unmatched
         * value, null included, gives CASH.
         */
        public static PaymentMethod fromString(String s) {
            for (PaymentMethod method : values()) {
                if (method.key.equalsIgnoreCase(s)) {
                    return method;
                }
            }

            return CASH;
        }
    }

    public enum Type {
        AVAILABLE,
        ACTIVE,
        COMPLETED;

        /**
         * Case-insensitive match on the constant name; an unknown status is logged and treated as
         * AVAILABLE rather than failing the parse.
         */
        public static Type fromValue(String value) {
            for (Type t : values()) {
                if (t.name().equalsIgnoreCase(value)) {
                    return t;
                }
            }

            Logger.debug("AcmeDelivery", "cannot find type for value: " + value);
            return AVAILABLE;
        }

        /**
         * Maps each type one-to-one onto the analytics enum; the default branch is reached only if
         * a constant is added here without a matching case.
         */
        public OrderType toAnalyticsType() {
            switch(this) {
                case AVAILABLE: return OrderType.AVAILABLE;
                case ACTIVE: return OrderType.ACTIVE;
                case COMPLETED: return OrderType.COMPLETED;
                default: throw new RuntimeException("Unknown order type: " + this);
            }
        }
    }



    /**
     * The type comes from the status key, which is required: getString throws when it is absent,
     * before the constructor runs.
     */
    public static Order getOrder(JSONObject json) throws Exception {
        return new Order(Type.fromValue(json.getString("status")), json);
    }

}
