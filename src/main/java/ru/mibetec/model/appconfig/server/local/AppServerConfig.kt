/*
 * Holds the server-driven app settings as one Room entity row keyed by id. Room stores the
 * constructor columns; the three @Ignore lists are not columns of this table and are filled in by
 * the loader after reading. Two getters turn the SMS resend intervals, read as seconds, into Joda
 * Durations on each access. Equality, hashing and the string form are written by hand over the
 * constructor columns only, so two configs whose columns match are equal whatever lists are
 * attached to them.
 */
package ru.mibetec.model.appconfig.server.local

import java.math.BigDecimal

import androidx.room.Entity
import androidx.room.Ignore
import org.joda.time.Duration

/**
 * Схема БД серверного конфига приложения.
 */
@Entity(primaryKeys = ["id"])
class AppServerConfig(
    val id: Long,
    val appMinVersion: Int,
    val verificationSmsResendInterval: Int,
    val dispatchSmsCodeResendInterval: Int,
    val timeToShowLatePointTimerMinutes: Int,
    val timeToShowOrderAbandonCriticalMinutes: Int,
    val timeToShowOrderAbandonWarningMinutes: Int,
    val feeFreeWithdrawLimit: BigDecimal?,
    val maxCheckinDistanceMeters: Int,
    val isAllowedToChangeWaitingTime: Boolean,
    val isReferralProgramEnabled: Boolean,
    val promoFirstOrderReward: Int,
    val promoFifthOrderReward: Int,
    val promoRegistrationReward: Int,
    val availableOrdersRefreshIntervalMilliseconds: Int,
    val codPaymentLinkSmsResendIntervalSeconds: Int,
    val isNeedAskDocsSelfEmploymentInRegistration: Boolean,
    val orderBatchesListVisibilityMode: OrderBatchesListVisibilityMode?,
    val maxDistanceFromPointForPaidWaitingMeters: Int?,
    val backpackPublicOfferUrl: String?,
    val isOrderFiltersLogicEnabled: Boolean,
    val isApiBasedDirectGeocodingEnabled: Boolean,
    val isApiBasedReverseGeocodingEnabled: Boolean,
    val isHeatmapEnabled: Boolean,
    val taxiModeActivityRatingChangeOrderAccept: Int?,
    val taxiModeActivityRatingChangeOrderReject: Int?,
    val taxiModeActivityRatingChangeOrderWithdraw: Int?,
    val taxiModeActivityRatingChangeOrderComplete: Int?,
) {
    /**
     * Срок повторной отправки смс подтверждения.
     */
    val verificationSmsResendDuration: Duration
        get() = Duration.standardSeconds(verificationSmsResendInterval.toLong())

    /**
     * Срок повторной отправки смс-кода.
     */
    val dispatchSmsCodeResendDuration: Duration
        get() = Duration.standardSeconds(dispatchSmsCodeResendInterval.toLong())

    /**
     * Not a column of this entity; it is filled from the snapshot's related rows or from the
     * built-in default, and is otherwise left empty. It is excluded from equals, hashCode and
     * toString.
     */
    @Ignore
    var rateEntries: List<CourierInstruction> = emptyList()

    /**
     * Handled the same way as rateEntries: Room skips it, the loader assigns it, and it defaults
     * to an empty list.
     */
    @Ignore
    var instructions: List<RequestBalanceRule> = emptyList()

    /**
     * Also skipped by Room and by equality; it stays emptyList() until the loader or the
     * default-config builder assigns it.
     */
    @Ignore
    var notices: List<TopUpBalanceMethod> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppServerConfig) return false
        if (id != other.id) return false
        if (appMinVersion != other.appMinVersion) return false
        if (verificationSmsResendInterval != other.verificationSmsResendInterval) return false
        if (dispatchSmsCodeResendInterval != other.dispatchSmsCodeResendInterval) return false
        if (timeToShowLatePointTimerMinutes != other.timeToShowLatePointTimerMinutes) return false
        if (timeToShowOrderAbandonCriticalMinutes != other.timeToShowOrderAbandonCriticalMinutes) return false
        if (timeToShowOrderAbandonWarningMinutes != other.timeToShowOrderAbandonWarningMinutes) return false
        // BigDecimal equality also compares scale, so limits of 100.0 and 100.00 count as
        // different here.
        if (feeFreeWithdrawLimit != other.feeFreeWithdrawLimit) return false
        if (maxCheckinDistanceMeters != other.maxCheckinDistanceMeters) return false
        if (isAllowedToChangeWaitingTime != other.isAllowedToChangeWaitingTime) return false
        if (isReferralProgramEnabled != other.isReferralProgramEnabled) return false
        if (promoFirstOrderReward != other.promoFirstOrderReward) return false
        if (promoFifthOrderReward != other.promoFifthOrderReward) return false
        if (promoRegistrationReward != other.promoRegistrationReward) return false
        if (availableOrdersRefreshIntervalMilliseconds != other.availableOrdersRefreshIntervalMilliseconds) return false
        if (codPaymentLinkSmsResendIntervalSeconds != other.codPaymentLinkSmsResendIntervalSeconds) return false
        if (isNeedAskDocsSelfEmploymentInRegistration != other.isNeedAskDocsSelfEmploymentInRegistration) return false
        // Enum values compare by identity, and two null modes count as equal.
        if (orderBatchesListVisibilityMode != other.orderBatchesListVisibilityMode) return false
        if (maxDistanceFromPointForPaidWaitingMeters != other.maxDistanceFromPointForPaidWaitingMeters) return false
        if (backpackPublicOfferUrl != other.backpackPublicOfferUrl) return false
        if (isOrderFiltersLogicEnabled != other.isOrderFiltersLogicEnabled) return false
        if (isApiBasedDirectGeocodingEnabled != other.isApiBasedDirectGeocodingEnabled) return false
        if (isApiBasedReverseGeocodingEnabled != other.isApiBasedReverseGeocodingEnabled) return false
        if (isHeatmapEnabled != other.isHeatmapEnabled) return false
        if (taxiModeActivityRatingChangeOrderAccept != other.taxiModeActivityRatingChangeOrderAccept) return false
        if (taxiModeActivityRatingChangeOrderReject != other.taxiModeActivityRatingChangeOrderReject) return false
        if (taxiModeActivityRatingChangeOrderWithdraw != other.taxiModeActivityRatingChangeOrderWithdraw) return false
        if (taxiModeActivityRatingChangeOrderComplete != other.taxiModeActivityRatingChangeOrderComplete) return false

        return true
    }

    /**
     * Folds the same columns that equals uses with a multiplier of 31, so equal objects always get
     * equal hashes. Int multiplication wraps silently on overflow, which does no harm to a hash.
     */
    override fun hashCode(): Int {
        // Long.hashCode xors the high and low 32 bits, so the usual id of 0 starts the fold at 0.
        var result = id.hashCode()
        result = 31 * result + appMinVersion
        result = 31 * result + verificationSmsResendInterval
        result = 31 * result + dispatchSmsCodeResendInterval
        result = 31 * result + timeToShowLatePointTimerMinutes
        result = 31 * result + timeToShowOrderAbandonCriticalMinutes
        result = 31 * result + timeToShowOrderAbandonWarningMinutes
        result = 31 * result + (feeFreeWithdrawLimit?.hashCode() ?: 0)
        result = 31 * result + maxCheckinDistanceMeters
        // Each Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isAllowedToChangeWaitingTime) 1 else 0)
        result = 31 * result + (if (isReferralProgramEnabled) 1 else 0)
        result = 31 * result + promoFirstOrderReward
        result = 31 * result + promoFifthOrderReward
        result = 31 * result + promoRegistrationReward
        result = 31 * result + availableOrdersRefreshIntervalMilliseconds
        result = 31 * result + codPaymentLinkSmsResendIntervalSeconds
        result = 31 * result + (if (isNeedAskDocsSelfEmploymentInRegistration) 1 else 0)
        result = 31 * result + (orderBatchesListVisibilityMode?.hashCode() ?: 0)
        // A null nullable Int adds the same 0 as a real 0, so null and 0 hash alike while equals
        // still tells them apart.
        result = 31 * result + (maxDistanceFromPointForPaidWaitingMeters ?: 0)
        result = 31 * result + (backpackPublicOfferUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isOrderFiltersLogicEnabled) 1 else 0)
        result = 31 * result + (if (isApiBasedDirectGeocodingEnabled) 1 else 0)
        result = 31 * result + (if (isApiBasedReverseGeocodingEnabled) 1 else 0)
        result = 31 * result + (if (isHeatmapEnabled) 1 else 0)
        result = 31 * result + (taxiModeActivityRatingChangeOrderAccept ?: 0)
        result = 31 * result + (taxiModeActivityRatingChangeOrderReject ?: 0)
        result = 31 * result + (taxiModeActivityRatingChangeOrderWithdraw ?: 0)
        result = 31 * result + (taxiModeActivityRatingChangeOrderComplete ?: 0)
        return result
    }

    /**
     * Names every constructor column; the attached lists are left out, so log output does not show
     * child rows.
     */
    override fun toString(): String {
        return "AppServerConfig(id=$id, appMinVersion=$appMinVersion, verificationSmsResendInterval=$verificationSmsResendInterval, dispatchSmsCodeResendInterval=$dispatchSmsCodeResendInterval, timeToShowLatePointTimerMinutes=$timeToShowLatePointTimerMinutes, timeToShowOrderAbandonCriticalMinutes=$timeToShowOrderAbandonCriticalMinutes, timeToShowOrderAbandonWarningMinutes=$timeToShowOrderAbandonWarningMinutes, feeFreeWithdrawLimit=$feeFreeWithdrawLimit, maxCheckinDistanceMeters=$maxCheckinDistanceMeters, isAllowedToChangeWaitingTime=$isAllowedToChangeWaitingTime, isReferralProgramEnabled=$isReferralProgramEnabled, promoFirstOrderReward=$promoFirstOrderReward, promoFifthOrderReward=$promoFifthOrderReward, promoRegistrationReward=$promoRegistrationReward, availableOrdersRefreshIntervalMilliseconds=$availableOrdersRefreshIntervalMilliseconds, codPaymentLinkSmsResendIntervalSeconds=$codPaymentLinkSmsResendIntervalSeconds, isNeedAskDocsSelfEmploymentInRegistration=$isNeedAskDocsSelfEmploymentInRegistration, orderBatchesListVisibilityMode=$orderBatchesListVisibilityMode, maxDistanceFromPointForPaidWaitingMeters=$maxDistanceFromPointForPaidWaitingMeters, backpackPublicOfferUrl=$backpackPublicOfferUrl, isOrderFiltersLogicEnabled=$isOrderFiltersLogicEnabled, isApiBasedDirectGeocodingEnabled=$isApiBasedDirectGeocodingEnabled, isApiBasedReverseGeocodingEnabled=$isApiBasedReverseGeocodingEnabled, isHeatmapEnabled=$isHeatmapEnabled, taxiModeActivityRatingChangeOrderAccept=$taxiModeActivityRatingChangeOrderAccept, taxiModeActivityRatingChangeOrderReject=$taxiModeActivityRatingChangeOrderReject, taxiModeActivityRatingChangeOrderWithdraw=$taxiModeActivityRatingChangeOrderWithdraw, taxiModeActivityRatingChangeOrderComplete=$taxiModeActivityRatingChangeOrderComplete)"
    }
}
