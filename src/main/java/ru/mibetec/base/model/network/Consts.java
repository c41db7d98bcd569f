/*
 * Holds network constants: the legacy and new API version strings from the build config, the
 * choice of base URL, named endpoint paths and numeric server error codes. getApiUrl takes the URL
 * from the country unless a test build has a non-empty override saved in private preferences.
 * getApiOverridePreferences opens that same preferences file, so the override can be written
 * elsewhere. Methods builds endpoint URLs from a base, and Errors maps a code to a constant,
 * falling back to UNKNOWN_ERROR.
 */
package ru.mibetec.base.model.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.AppBuildConfig;

import ru.mibetec.base.model.country.Country;

public abstract class Consts {

    /**
     * Both values are read once when the class initializes, so later changes to the build config
     * are not picked up.
     */
    public static final String BASE_API_URL = AppBuildConfig.INSTANCE.getLegacyApiVersion();
    public static final String API_URL = AppBuildConfig.INSTANCE.getNewApiVersion();

    /**
     * Release builds skip the preferences read, so a stored override has no effect there. The
     * country is used only on the fallback path.
     */
    public static String getApiUrl(Context context, Country country) {
        if(AppBuildConfig.INSTANCE.isTestBuild()) {
            SharedPreferences preferences = getApiOverridePreferences(context);
            // A missing key yields null, and TextUtils.isEmpty treats null and an empty string
            // alike, so both fall through to the country URL.
            String apiUrl = preferences.getString("api_override", null);

            if (!TextUtils.isEmpty(apiUrl)) {
                return apiUrl;
            }
        }

        return country.getBaseApiUrl();
    }

    public static SharedPreferences getApiOverridePreferences(Context context) {
        // The file name is the same string as the key read in getApiUrl, and private mode keeps
        // the file to this app.
        return context.getSharedPreferences("api_override", Context.MODE_PRIVATE);
    }

    /**
     * Endpoint path segments; getUrl joins each one to a base URL.
     */
    public enum Methods {
        CHANGE_PROFILE("profile-change-info"),
        SEND_MESSAGE("message-send"),
        REPORT_ERROR("report"),
        QUICK_REGISTRATION("quickreg"),
        GET_RECOMMENDERS_TYPES("enum-recommendation-types"),
        POINT_START_EXECUTION("start-point-execution"),
        NOTIFICATIONS("notifications"),
        CHAT_MESSAGES("chat-messages"),
        SET_LAST_READ_CHAT_MESSAGE("set-last-read-chat-message"),
        SET_POINT_ARRIVAL("set-point-arrival"),;
        private final String method;

        Methods(String method) {
            this.method = method;
        }

        public String getMethod() {
            return method;
        }

        /**
         * Inserts a fixed /api/ segment and adds no slash handling. For example, base host with
         * CHAT_MESSAGES gives host/api/chat-messages, and a base that ends in / produces a double
         * slash.
         */
        public String getUrl(String baseUrl) {
            return baseUrl + "/api/" + method;
        }
    }

    /**
     * Codes are unique, so the first-match search in fromCode finds at most one constant per code.
     * Declaration order is not numeric, for example 138 comes before 133 and 180 before 179.
     */
    public enum Errors {
        DEVICE_DISABLED   (-3),
        NO_INTERNET       (-2),
        UNKNOWN_ERROR     (-1),
        INVALID_CAPTCHA   (1),
        INVALID_EMAIL     (2),
        INCORRECT_CREDENTIALS(3),
        INVALID_SESSION   (4),
        ERROR_SAVE_FAILED (6),
        REQUIRED_PARAMETER_IS_MISSING(9),
        PHOTO_UPLOAD_ERROR(10),
        HAS_INCOMPLETE_TASKS(11),
        EMAIL_DUPLICATE   (12),
        USER_NOT_CONFIRMED(13),
        INVALID_PHONE     (15),
        INVALID_CODE      (16),
        CANNOT_SEND_SMS   (17),
        EVENT_NOT_FOUND   (18),
        ACTION_DENIED     (19),
        ALREADY_ACCEPTED  (20),
        EMAIL_NOT_REGISTERED(21),
        AUCTION_COMPLETE  (22),
        CANNOT_CANCEL_ACCEPT(23),
        BID_IS_TOO_HIGH(24),
        ANNOUNCEMENT_DOESNT_EXIST(25),
        PASSWORD_TOO_SHORT(26),
        PASSWORD_TOO_LONG (27),
        PAYSYS_INVALID    (28),
        INVALID_SNILS     (29),
        TIMETABLE_NOT_ALLOWED(31),
        TIMETABLE_BAD_REQUEST(32),
        PASSPORT_ALREADY_EXISTS(33),
        PASSPORT_INVALID  (34),
        LOGGED_ON_ANOTHER_DEVICE(44),

        UNKNOWN_API_ERROR (64),
        INVALID_API_VERSION(65),
        NOT_OLD_ENOUGH    (70),

        ORDER_NOT_FOUND   (129),
        OGRN_INVALID      (130),
        ORDER_BECAME_UNAVAILABLE(131),
        AUTOACCPET_ENABLED(132),
        DOCUMENT_VERIFY_REQUIRED(138),
        WRONG_ORDER       (133),
        PHONE_DUPLICATE   (134),
        OFF_HOURS       (143),
        INVALID_CHECKIN_METHOD(144),
        BACKPAYMENT_PHOTO_REQUIRED(146),

        MX_INCORRECT_CURP                   (148),
        MX_INCORRECT_VOTER_PHOTO_FACE       (149),
        MX_INCORRECT_VOTER_PHOTO_BACK       (150),

        INCORRECT_DRIVING_LICENSE_NUMBER    (151),
        INCORRECT_DRIVING_LICENSE_PHOTO     (152),

        INVALID_ISO_DATE_FORMAT             (153),
        INVALID_IFSC_NUMBER                 (154),
        INVALID_BANK_ACCOUNT_NUMBER         (155),
        CHECKIN_PICTURE_REQUIRED            (159),
        INCORRECT_RFC                       (161),
        INCORRECT_CIF_PHOTO                 (162),
        COURIER_IS_BANNED                   (163),

        INCORRECT_CLABE_NUMBER              (170),
        INCORRECT_BANK_NAME                 (171),

        INCORRECT_AMOUNT                    (172),
        INCORRECT_AMOUNT_LESS_THAN_AVAILABLE(173),
        INCORRECT_AMOUNT_MORE_THAN_AVAILABLE(174),

        NO_ACCOUNT_NUMBER                   (175),
        NO_BANK_ID                          (176),

        WITHDRAWAL_ATTEMPTS_LIMIT           (177),
        BANK_CARD_ALREADY_FILLED            (178),
        INVALID_CNPJ_NUMBER                 (180),
        INVALID_CPF_NUMBER                  (181),
        EMAIL_NOT_FILLED                    (179),

        INVALID_IBAN_NUMBER                 (190),

        INVALID_VEHICLE_TYPE_ID             (191),
        INVALID_VEHICLE_TONNAGE             (192),
        INVALID_VEHICLE_VOLUME              (193),
        INVALID_VEHICLE_REGION              (194),
        INVALID_VEHICLE_REGISTRATION_PLATE  (195),
        REQUIRED_CAPTCHA                    (196),

        INVALID_ID_CARD_FRONT_PHOTO         (198),
        INVALID_TIN                         (199),
        INVALID_ID_CARD                     (201),
        INVALID_INN                         (207),
        INVALID_PAN_NUMBER                  (208),

        INVALID_CHAT_MESSAGE                (212),
        CASH_VOUCHER_ISSUE_WAS_REQUESTED(217),
        ERROR_POINT_ARRIVAL_ALREADY_SET(218),
        INVALID_PAYSYS_ID                   (234),
        CHANGE_REGION_NOT_AVAILABLE_CONTRACT_ENABLED(238),
        INVALID_CASH_VOUCHER_PARAMS(248),
        INVALID_ROUTE_SEQUENCE(249),
        TOO_FAR_CHECKIN                     (250),
        PHOTO_DOES_NOT_DEPICT_RECEIPT       (251),
        INVALID_LEGAL_CONFIRMATION_PHOTO     (261),
        INVALID_PROMO_CODE(262),
        INVALID_DRIVING_LICENSE_FRONT_PHOTO(266),
        INVALID_DRIVING_LICENSE_BACK_PHOTO(267),
        INVALID_CIF_PDF(268),
        INVALID_MOTHER_LAST_NAME(269),
        INSUFFICIENT_BALANCE_FOR_TIMESLOTS(270),
        NO_COD_REQUIRED_ON_POINT(274),
        PAYMENT_ALREADY_COMPLETE(275),
        INVALID_COD_PAYMENT_TYPE(277),
        UNABLE_TO_CREATE_COD_PAYMENT(278),
        TIME_SLOTS_AVAILABLE_ONLY_FOR_NON_CASH_COURIERS(279),
        ORDER_BIDDING_BY_AUTO_CLICKER_IS_FORBIDDEN(280),
        COURIER_REGISTRATION_IS_FORBIDDEN(281),
        INVALID_USER_AGENT(282),
        INVALID_RESIDENTIAL_ADDRESS(286),
        RESIDENTIAL_ADDRESS_LENGTH_TOO_SHORT(287),
        VEHICLE_REGISTRATION_PLATE_DOESNT_MATCH_VEHICLES(288),
        GSTIN_NUMBER_INVALID(289);

        /**
         * Scans every constant linearly, and values() builds a new array on each call. An unlisted
         * code such as 5, or any code above 289, returns UNKNOWN_ERROR, the same constant as code
         * -1, so callers can no longer tell which number arrived.
         */
        public static Errors fromCode(int code) {
            for (Errors error : Errors.values()) {
                if (error.code == code) {
                    return error;
                }
            }
            return Errors.UNKNOWN_ERROR;
        }

        private final int code;
        /**
         * Each constant is a single instance for the whole process, so a message set on it is
         * visible to every later reader until it is replaced. It starts out null.
         */
        private String message;

        Errors(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Overwrites the message on the shared instance. Because fromCode maps every unknown code
         * to UNKNOWN_ERROR, messages for different unknown codes replace one another there.
         */
        public void setMessage(String message) {
            this.message = message;
        }
    }
}
