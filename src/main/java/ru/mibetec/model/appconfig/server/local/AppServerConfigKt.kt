/*
 * Turns the network DTO into the stored config entity and formats three of the rating-change
 * values as signed text. Missing DTO fields get fixed fallbacks here, so most columns hold
 * non-null values. The rating changes, the paid-waiting distance, the fee limit and the offer URL
 * stay nullable.
 */
package ru.mibetec.model.appconfig.server.local

import app.config2.AppServerConfigDto
import ru.mibetec.base.utils.JsonParser2

/**
 * Returns null when the server sent no accept change; otherwise returns the value with an explicit
 * sign, e.g. 10 becomes "+10".
 */
fun AppServerConfig.getSnsAmountTextOrNull(): String? {
    return if (taxiModeActivityRatingChangeOrderAccept == null) null
    else formatSigned(taxiModeActivityRatingChangeOrderAccept)
}

/**
 * Uses the same rule for the reject change, e.g. -5 stays "-5".
 */
fun AppServerConfig.getSecondTextOrNull(): String? {
    return if (taxiModeActivityRatingChangeOrderReject == null) null
    else formatSigned(taxiModeActivityRatingChangeOrderReject)
}

/**
 * Uses the same rule for the withdraw change; the complete change has no formatter here.
 */
fun AppServerConfig.getThirdTextOrNull(): String? {
    return if (taxiModeActivityRatingChangeOrderWithdraw == null) null
    else formatSigned(taxiModeActivityRatingChangeOrderWithdraw)
}

/**
 * Only positive numbers get a leading plus. Negatives already carry their minus, and zero prints
 * as "0".
 */
private fun formatSigned(number: Int): String {
    return if (number > 0) "+$number" else "$number"
}

/**
 * Трансформация в БД-модель.
 */
fun AppServerConfigDto.toAppConfig(): AppServerConfig {
    // The id is always 0, so every conversion targets the same row key. Absent fields fall back to
    // 60 seconds for each SMS resend interval and to 130, 120 and 30 minutes for the late-point,
    // critical and warning timers. They also fall back to 1500 metres for check-in distance, 500
    // for the first-order reward, 0 for the other rewards and the refresh interval, and false for
    // the nullable flags. An unknown or missing batches mode code becomes null through findByCode.
    return AppServerConfig(
        id = 0L,
        appMinVersion = JsonParser2.toInt(appMinVersion),
        verificationSmsResendInterval = this.verificationSmsResendInterval ?: 60,
        dispatchSmsCodeResendInterval = this.dispatchSmsCodeResendInterval ?: 60,
        timeToShowLatePointTimerMinutes = timeToShowLatePointTimerMinutes ?: 130,
        timeToShowOrderAbandonCriticalMinutes = timeToShowOrderAbandonCriticalMinutes
            ?: 120,
        timeToShowOrderAbandonWarningMinutes = timeToShowOrderAbandonWarningMinutes
            ?: 30,
        feeFreeWithdrawLimit = feeFreeWithdrawLimit?.toBigDecimal(),
        maxCheckinDistanceMeters = maxCheckInDistanceMeters ?: 1500,
        isAllowedToChangeWaitingTime = isAllowedToChangeWaitingTime ?: false,
        isReferralProgramEnabled = isReferralProgramEnabled ?: false,
        promoFirstOrderReward = promoFirstOrderReward ?: 500,
        promoFifthOrderReward = promoFifthOrderReward ?: 0,
        promoRegistrationReward = promoRegistrationReward ?: 0,
        availableOrdersRefreshIntervalMilliseconds = availableOrdersRefreshIntervalMilliseconds
            ?: 0,
        codPaymentLinkSmsResendIntervalSeconds = codPaymentLinkSmsResendIntervalSeconds
            ?: 60,
        isNeedAskDocsSelfEmploymentInRegistration = isNeedAskDocsSelfEmploymentInRegistration
            ?: false,
        orderBatchesListVisibilityMode = OrderBatchesListVisibilityMode.findByCode(orderBatchesListVisibilityMode),
        maxDistanceFromPointForPaidWaitingMeters = this.maxDistanceFromPointForPaidWaitingMeters,
        backpackPublicOfferUrl = backpackPublicOfferUrl,
        isOrderFiltersLogicEnabled = isOrderFiltersLogicEnabled ?: false,
        isApiBasedDirectGeocodingEnabled = isApiBasedDirectGeocodingEnabled,
        isApiBasedReverseGeocodingEnabled = isApiBasedReverseGeocodingEnabled,
        isHeatmapEnabled = isHeatmapEnabled ?: false,
        taxiModeActivityRatingChangeOrderAccept = taxiModeActivityRatingChangeOrderAccept,
        taxiModeActivityRatingChangeOrderReject = taxiModeActivityRatingChangeOrderReject,
        taxiModeActivityRatingChangeOrderWithdraw = taxiModeActivityRatingChangeOrderWithdraw,
        taxiModeActivityRatingChangeOrderComplete = taxiModeActivityRatingChangeOrderComplete
    )
}
