/*
 * Decides whether to show the referral promo-code popup and records when it has been shown.
 * getPopup returns a PROMO_CODE popup only when all of these hold: the A/B flag is on, the popup
 * has not been marked shown for this country, the courier is not explicitly unapproved, and either
 * there is no approval date or at least one whole day has passed since it. markShown writes a
 * per-country flag to SharedPreferences, and later getPopup calls read that flag.
 */
package app.infopopup

import android.content.SharedPreferences
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.info_popup.local.InfoPopupType
import infopopup.InfoPopup
import org.joda.time.Days
import app.registration.di.AbTestingProvider
import ru.mibetec.base.model.country.Country
import app.auth.tracking.ApprovalStatusTracker

class InfoPopupManager(
        private val abTestingProvider: AbTestingProvider,
        private val authorizationManager: AuthorizationManager,
        approvedStatusManager: ApprovalStatusTracker,
        private val country: Country,
        private val clock: TimeProvider,
        private val preferences: SharedPreferences) : InfoPopupProvider {

    /**
     * The country code is part of the key, so a flag set under one country does not suppress the
     * popup under another.
     */
    private fun getPopupKey(type: InfoPopupType) = "$PREFS_POPUP_DISPLAYED_PREFIX${country.countryCode}${type.name}"

    private fun isPopupShown(type: InfoPopupType) = preferences.getBoolean(getPopupKey(type), false)

    private fun setPopupShown(type: InfoPopupType, isOpenned: Boolean) {
        preferences.edit().putBoolean(getPopupKey(type), isOpenned).apply()
    }

    private fun shouldShowPromoPopup(): Boolean {
        val currentCourier = authorizationManager.currentCourier
        // Only an explicit false blocks the popup here; a missing courier or model counts as
        // approved.
        val isNewPromoPopupRequired = abTestingProvider.isReferralProgramPopupEnabled
                && !isPopupShown(InfoPopupType.PROMO_CODE)
                && currentCourier?.model?.isApproved != false

        if (!isNewPromoPopupRequired) {
            return false
        }

        val lastPopupOpenedTime = currentCourier?.model?.approvedDate
        val now = clock.now()

        // daysBetween counts whole days, so an approval 23 hours ago gives 0 and the popup stays
        // hidden until a full day has passed.
        return lastPopupOpenedTime == null || Days.daysBetween(lastPopupOpenedTime, now).days >= 1
    }

    override fun markShown(popup: InfoPopup) {
        // Stores the flag, so later getPopup calls suppress this type.
        setPopupShown(popup.type, true)
    }

    override fun getPopup(): InfoPopup? {
        if (shouldShowPromoPopup()) {
            return InfoPopup(InfoPopupType.PROMO_CODE)
        }

        return null
    }

    companion object {
        private const val PREFS_POPUP_DISPLAYED_PREFIX = "popup_displayed_v3_"
    }
}
