/*
 * Holds the app configuration sent by the server as a Gson-mapped data class, with nested lists of
 * courier instructions, request balance rules and balance top-up methods taken from the other DTOs
 * in this package. Each @SerializedName ties a property to its snake_case JSON key, so renaming a
 * Kotlin property is harmless, but changing the string breaks the mapping. Most properties are
 * nullable, so a key missing from the response gives null and callers must supply their own
 * defaults. Units live only in the JSON key names: seconds, minutes, milliseconds and meters.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * The two geocoding flags are the only non-null properties. A non-null Kotlin Boolean compiles to
 * a JVM primitive, so if Gson builds the object without that key, the value stays false rather
 * than null. Several Kotlin names drop the unit that their key carries; for example,
 * verificationSmsResendInterval and dispatchSmsCodeResendInterval both come from keys measured in
 * seconds. Amount-like values such as feeFreeWithdrawLimit arrive as a String and must be parsed
 * before any arithmetic.
 */
data class AppServerConfigDto(
        @SerializedName("app_min_version")
        val appMinVersion: String?,

        @SerializedName("courier_instructions")
        val courierInstructions: List<CourierInstructionDto>?,

        @SerializedName("verification_sms_resend_interval_seconds")
        val verificationSmsResendInterval: Int?,

        @SerializedName("min_allowed_interval_between_send_checkin_code_seconds")
        val dispatchSmsCodeResendInterval: Int?,

        @SerializedName("time_to_show_late_point_timer_minutes")
        val timeToShowLatePointTimerMinutes: Int?,

        @SerializedName("time_to_show_order_abandon_critical_minutes")
        val timeToShowOrderAbandonCriticalMinutes: Int?,

        @SerializedName("time_to_show_order_abandon_warning_minutes")
        val timeToShowOrderAbandonWarningMinutes: Int?,

        @SerializedName("request_balance_rules")
        val requestBalanceRules: List<RequestBalanceRuleDto>?,

        @SerializedName("fee_free_withdraw_limit")
        val feeFreeWithdrawLimit: String?,

        @SerializedName("max_distance_for_checkin_point_meters")
        val maxCheckInDistanceMeters: Int?,

        @SerializedName("is_courier_allowed_change_point_waiting")
        val isAllowedToChangeWaitingTime: Boolean?,

        @SerializedName("is_referral_program_enabled")
        val isReferralProgramEnabled: Boolean?,

        @SerializedName("rewards_courier_first_referral_order")
        val promoFirstOrderReward: Int?,

        @SerializedName("rewards_courier_fifth_referral_order")
        val promoFifthOrderReward: Int?,

        @SerializedName("rewards_courier_registration")
        val promoRegistrationReward: Int?,

        @SerializedName("orders_enable_manual_refresh_interval_milliseconds")
        val availableOrdersRefreshIntervalMilliseconds: Int?,

        @SerializedName("balance_top_up_methods")
        val topUpBalanceMethods: List<TopUpBalanceMethodDto>?,

        @SerializedName("cod_payment_link_sms_resend_interval_seconds")
        val codPaymentLinkSmsResendIntervalSeconds: Int?,

        @SerializedName("is_need_ask_docs_self_employment_in_registration")
        val isNeedAskDocsSelfEmploymentInRegistration: Boolean?,

        @SerializedName("order_batches_list_visibility_mode")
        val orderBatchesListVisibilityMode: String?,

        @SerializedName("max_distance_from_point_for_paid_waiting_meters")
        val maxDistanceFromPointForPaidWaitingMeters: Int?,

        @SerializedName("backpack_public_offer_url")
        val backpackPublicOfferUrl: String?,

        @SerializedName("is_courier_order_filters_logic_enabled")
        val isOrderFiltersLogicEnabled: Boolean?,

        @SerializedName("is_api_based_direct_geocoding_enabled")
        val isApiBasedDirectGeocodingEnabled: Boolean,

        @SerializedName("is_api_based_reverse_geocoding_enabled")
        val isApiBasedReverseGeocodingEnabled: Boolean,

        @SerializedName("is_heat_map_logic_enabled")
        val isHeatmapEnabled: Boolean?,

        @SerializedName("taxi_mode_activity_rating_change_order_accept")
        val taxiModeActivityRatingChangeOrderAccept: Int?,

        @SerializedName("taxi_mode_activity_rating_change_order_reject")
        val taxiModeActivityRatingChangeOrderReject: Int?,

        @SerializedName("taxi_mode_activity_rating_change_order_withdraw")
        val taxiModeActivityRatingChangeOrderWithdraw: Int?,

        @SerializedName("taxi_mode_activity_rating_change_order_complete")
        val taxiModeActivityRatingChangeOrderComplete: Int?
)
