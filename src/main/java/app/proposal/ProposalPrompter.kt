/*
 * Decides whether to ask the user to turn notifications on, and records when that request was last
 * shown. markProposalShown writes the current time in milliseconds to the default shared
 * preferences, and shouldPropose reads it back to enforce a seven-day gap. The gap only holds if
 * callers call markProposalShown whenever they act on a true result.
 */
package app.proposal

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.app.NotificationManagerCompat
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

class ProposalPrompter(
    private val context: Context
) : ProposalPrompt {

    companion object {
        private const val LAST_PROPOSAL_KEY = "LAST_PROPOSAL_MILLIS"
    }

    override fun markProposalShown() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(LAST_PROPOSAL_KEY, DateTime.now().millis)
            .apply()
    }

    /**
     * Proposes only while notifications are disabled, and at most once every seven days.
     */
    override fun shouldPropose(): Boolean {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false
        } else {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // With no stored time the prompt has never been recorded, so it is allowed at once.
            if (preferences.contains(LAST_PROPOSAL_KEY)) {
                val lastMillis = preferences.getLong(LAST_PROPOSAL_KEY, 0L)
                val delta = DateTime.now().millis - lastMillis
                // Example: shown 8 days ago, delta is 691,200,000 ms, which is above 604,800,000,
                // so the result is true. A stored time later than now gives a negative delta and
                // false.
                return delta > TimeUnit.DAYS.toMillis(7)
            } else {
                return true
            }
        }
    }
}
