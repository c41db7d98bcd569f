/*
 * Decides whether a courier in India should see a GST warning. It bases this on the courier's GST
 * compliance requisite, their GSTIN and the time the warning was last shown. isGstWarningRequired
 * checks only for an unknown status. shouldShowGstWarning also throttles repeat displays using a
 * timestamp kept in SharedPreferences. saveLastWarningDisplayTime writes that timestamp, so
 * calling it after each display is what spaces out the next one.
 */
package app.soltevan

import android.content.SharedPreferences
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import app.util.datetime.formatIsoDateTime
import org.joda.time.DateTime
import org.joda.time.Duration
import app.requisites.IndiaRequisites
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.model.courier.local.models.GstComplianceAcknowledgementStatus

class GstWarningChecker(
    private val countryProvider: CountryStore,
    private val appConfigProvider: AppConfigRepository,
    private val manager: AuthorizationManager,
    private val prefs: SharedPreferences,
    private val clock: TimeProvider
) {
    /**
     * Matches the courier's compliance requisite against each status's serverCode. No courier, no
     * value or an unmatched code all yield UNKNOWN.
     */
    private val gstComplianceStatus: GstComplianceAcknowledgementStatus
        get() = manager.currentCourier
            ?.getRequisiteValue(IndiaRequisites.gstComplianceStatus)
            ?.let { GstComplianceAcknowledgementStatus.values().find { s -> s.serverCode == it } }
            ?: GstComplianceAcknowledgementStatus.UNKNOWN

    /**
     * Предупреждение по GST обязательно, пока статус подтверждения курьера неизвестен
     */
    fun isGstWarningRequired(): Boolean {
        if (countryProvider.country != Country.IN) {
            return false
        }

        return gstComplianceStatus == GstComplianceAcknowledgementStatus.UNKNOWN
    }

    /**
     * True only in India, only for a REJECTED status, only when no GSTIN is set, and only once
     * enough hours have passed since the last display.
     */
    fun shouldShowGstWarning(): Boolean {
        if (countryProvider.country != Country.IN) {
            return false
        }

        if (gstComplianceStatus != GstComplianceAcknowledgementStatus.REJECTED) {
            return false
        }

        val gstin = manager.currentCourier?.getRequisiteValue(IndiaRequisites.gstinNumber)
        if (!gstin.isNullOrBlank()) {
            // Курьеру с указанным GSTIN предупреждение не показывается
            return false
        }

        // Без сохранённого или читаемого времени считаем, что предупреждение показывалось год назад
        val veryLastWarningDisplayTime = clock.now().minusYears(1)
        val lastWarningDisplayTime = prefs.getString(LAST_WARNING_DISPLAY_TIME_KEY, null)
        val veryLastWarningDisplayTimestamp =
            lastWarningDisplayTime?.let { replyDate ->
                try {
                    DateTime.parse(replyDate)
                } catch (e: Exception) {
                    null
                }
            } ?: veryLastWarningDisplayTime

        val shouldShowWarningAfter = appConfigProvider
            .clientConfig
            .gstWarningDialogFrequency

        val elapsedTime = Duration(veryLastWarningDisplayTimestamp, clock.now())

        // standardHours truncates to whole hours. With a frequency of 24 hours, a display 23.9
        // hours ago gives 23 and returns false, while one 24 hours ago returns true. A stored time
        // in the future gives a negative duration and returns false.
        return elapsedTime.standardHours >= shouldShowWarningAfter.hours
    }

    fun saveLastWarningDisplayTime() {
        // Stores the current time as an ISO string under the same key that shouldShowGstWarning
        // parses back. apply updates the in-memory value at once and writes to disk
        // asynchronously.
        prefs.edit()
            .putString(LAST_WARNING_DISPLAY_TIME_KEY, clock.now().formatIsoDateTime())
            .apply()
    }

    companion object {
        private const val LAST_WARNING_DISPLAY_TIME_KEY = "last_warning_display_time"
    }
}
