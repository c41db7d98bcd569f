/*
 * Serves the courier's government subsidies through one network resource built from the API, the
 * database and the clock, and keeps the courier's confirmation flag in shared preferences.
 * Submitting sends only the chosen subsidies' ids and, once the server accepts them, marks the
 * resource's data expired.
 */
package governmentsubsidy

import android.content.SharedPreferences
import app.db.dao.Database
import app.subsidies.SubsidiesApi
import app.subsidies.ToggleGovernmentSubsidiesRequest
import clock.TimeProvider
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidyListNetworkResource
import io.reactivex.Completable

/** The subsidies from the server (kept in the country's database); the confirmation is kept in [preferences]. */
class GovernmentSubsidyRepository(
    private val api: SubsidiesApi,
    database: Database,
    clock: TimeProvider,
    private val preferences: SharedPreferences
) : GovernmentSubsidyProvider {

    /**
     * Built once per repository, so every read of governmentSubsidies returns this same resource.
     */
    private val resource = GovernmentSubsidyListNetworkResource(api, database, clock)

    override val governmentSubsidies get() = resource

    /**
     * An empty list sends a request with no ids; on an error doOnComplete does not run, so the
     * data is not marked expired.
     */
    override fun submitSubsidies(subsidies: List<GovernmentSubsidy>): Completable =
        api.submitGovernmentSubsidies(ToggleGovernmentSubsidiesRequest(subsidies.map { it.id }))
            .ignoreElement()
            .doOnComplete { resource.setDataExpired() }

    /**
     * False until setGovernmentSubsidyConfirmed has stored a value.
     */
    override fun isGovernmentSubsidyConfirmed() = preferences.getBoolean(KEY_CONFIRMED, false)

    override fun setGovernmentSubsidyConfirmed(confirmed: Boolean) {
        preferences.edit().putBoolean(KEY_CONFIRMED, confirmed).apply()
    }

    private companion object {
        const val KEY_CONFIRMED = "government_subsidy_confirmed"
    }
}
