/*
 * Decides whether to show the invite-friends dialog. It never shows once markDialogShown has set
 * its flag, when there is no current courier, or when the referral program is disabled. Otherwise
 * it fires once every five completed orders. The shown flag and the order count at the last
 * trigger both persist in the given SharedPreferences.
 */
package app.invite

import android.content.SharedPreferences
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager

class InviteDialogTrigger(
    private val appConfigProvider: AppConfigRepository,
    private val manager: AuthorizationManager,
    private val prefs: SharedPreferences
) {

    fun markDialogShown() {
        prefs.edit().putBoolean(INVITE_FRIENDS_DIALOG_KEY, true).apply()
    }

    fun shouldShowInviteDialog(): Boolean {
        val courierWrapper = manager.currentCourier
        if (courierWrapper == null || prefs.getBoolean(INVITE_FRIENDS_DIALOG_KEY, false)) {
            return false
        }

        if (!appConfigProvider.serverConfig.isReferralProgramEnabled) {
            return false
        }

        val completedOrdersCountAtTrigger = prefs.getInt(COMPLETED_ORDERS_COUNT_AT_TRIGGER_KEY, 0)
        val completedOrdersCount = courierWrapper.model.statistics.totalOrdersCount

        // The stored count starts at 0. At 7 orders the gap is 7 ≥ 5, so 7 is saved and true is
        // returned. At 11 the gap is 4, and at 12 it fires again.
        if (completedOrdersCount - completedOrdersCountAtTrigger >= 5) {
            prefs.edit().putInt(COMPLETED_ORDERS_COUNT_AT_TRIGGER_KEY, completedOrdersCount).apply()
            return true
        }

        return false
    }
    companion object {
        private const val INVITE_FRIENDS_DIALOG_KEY = "invite_friends_dialog"
        private const val COMPLETED_ORDERS_COUNT_AT_TRIGGER_KEY = "completed_orders_count_at_trigger"
    }
}
