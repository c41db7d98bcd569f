/*
 * Each constant is a Screen made as an anonymous subclass from two names, the section first and
 * the screen second, so the analytics see, for example, the region list as section "profile" and
 * screen "region_list". Several screens share a section, such as "profile", "checkin" and
 * "test_utils", and only the second name tells them apart.
 */
package ru.mibetec.model.analytics.screens

/** Просмотры экранов без своих параметров */
object AnalyticsScreens {
    @JvmField
    val ORDER_POPUP: Screen = object : Screen("orders", "order_popup") {}

    @JvmField
    val FULLSCREEN_IMAGE: Screen = object : Screen("image", "fullscreen_image") {}

    @JvmField
    val AUTHORIZATION_FLOW: Screen = object : Screen("authorization", "authorization_flow") {}

    @JvmField
    val SELECT_VEHICLE: Screen = object : Screen("profile", "select_vehicle") {}

    @JvmField
    val SELECT_VEHICLE_NUMBER: Screen = object : Screen("profile", "select_vehicle_number") {}

    @JvmField
    val ADD_BANK_CARD_SCREEN: Screen = object : Screen("profile", "add_bank_card") {}

    @JvmField
    val CAMERA: Screen = object : Screen("photo", "camera") {}

    @JvmField
    val INTERCOM: Screen = object : Screen("support", "intercom") {}

    /**
     * This constant name is lower camel case, as are testUtils, testNotification and
     * abandonOrderBatch; callers refer to them by exactly these names.
     */
    @JvmField
    val selectCountry: Screen = object : Screen("country", "select_country") {}

    @JvmField
    val INFO: Screen = object : Screen("info", "about") {}

    @JvmField
    val WEB_VIEW: Screen = object : Screen("info", "web_view") {}

    @JvmField
    val REQUIRED_UPDATE: Screen = object : Screen("update", "required_update") {}

    @JvmField
    val PAYMENT_PAGE: Screen = object : Screen("balance", "top_up_payment_page") {}

    @JvmField
    val REPORT_TOPICS: Screen = object : Screen("messages", "report_topics") {}

    @JvmField
    val MESSAGES: Screen = object : Screen("messages", "messages") {}

    @JvmField
    val API_URL: Screen = object : Screen("test_utils", "api_url") {}

    @JvmField
    val testUtils: Screen = object : Screen("test_utils", "list") {}

    @JvmField
    val testNotification: Screen = object : Screen("test_utils", "test_notification") {}

    @JvmField
    val NOTIFICATION_SETTINGS: Screen = object : Screen("settings", "notification_settings") {}

    @JvmField
    val ONBOARDING: Screen = object : Screen("onboarding", "onboarding") {}

    @JvmField
    val COD_DELAYED_CHECK_IN: Screen = object : Screen("checkin", "cod_delayed_check_in") {}

    @JvmField
    val CHECK_IN_ISSUES: Screen = object : Screen("checkin", "check_in_issues") {}

    @JvmField
    val BARCODE_CHECK_IN: Screen = object : Screen("checkin", "barcode_check_in") {}

    /** Screens of the check-in that is under way. */
    object Current {
        /**
         * Being in the nested object, it is reached as
         * AnalyticsScreens.Current.CheckInIssueReturnSettings, while its section "checkin" is the
         * same as the check-in screens above.
         */
        @JvmField
        val CheckInIssueReturnSettings: Screen = object : Screen("checkin", "check_in_issue_return_settings") {}
    }

    @JvmField
    val TIMESLOT_REPEAT_BOOKING: Screen = object : Screen("time_slots", "time_slots_repeat_booking") {}

    @JvmField
    val REGION_LIST: Screen = object : Screen("profile", "region_list") {}

    @JvmField
    val abandonOrderBatch: Screen = object : Screen("batch_details", "abandon_order_batch") {}
}
