/*
 * Keeps install attributions in a local database and posts one of them to the attribution API once
 * a request has been recorded. recordAttribution stores attributions on a background scheduler.
 * onAttributionRequested, or a check scheduled a few seconds after construction, starts a
 * submission when the request flag is set and the completion flag is not. A submission picks one
 * stored attribution, turns it into a DTO and posts it, with errors retried through
 * RetryBackoffFunction. Only a successful post sets the completion flag. Both flags live in
 * SharedPreferences, so they survive restarts and a finished submission is not started again.
 */
package app.attribution

import android.content.SharedPreferences
import analytics.AttributionApi
import analytics.AttributionDto
import app.core.Schedulers
import app.db.dao.Database
import app.util.datetime.formatIsoDateTime
import clock.TimeProvider
import io.reactivex.Completable
import io.reactivex.Single
import logging.Logger
import ru.mibetec.base.utils.RetryBackoffFunction
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.attribution.local.Attribution
import ru.mibetec.model.attribution.local.AttributionDao
import ru.mibetec.model.attribution.local.AttributionSource
import java.util.concurrent.TimeUnit

internal class AttributionManager(
    private val attributionApi: AttributionApi,
    private val clock: TimeProvider,
    private val preferences: SharedPreferences,
    database: Database
) :
    AttributionProvider {
    companion object {
        private const val TAG = "Attribution"
    }

    private val attributionDao = database.getDao(
        AttributionDao::class.java)

    init {
        // Submit a pending attribution a few seconds after start
        Schedulers.getSecondIoScheduler().scheduleDirect({ submitIfPending() }, 3, TimeUnit.SECONDS)
    }

    private fun submitIfPending() {
        if (shouldSubmit()) {
            submitAttribution()
        }
    }

    /**
     * Checks if attribution can be submitted.
     */
    private fun shouldSubmit(): Boolean {
        // Both flags are read from preferences on every call, so this turns true only after
        // onAttributionRequested has run, and false again once a post has succeeded.
        return isRequested && !isComplete
    }

    /**
     * Checks if the attribution was already submitted.
     */
    private var isComplete: Boolean
        get() = preferences.getBoolean("attributuion_complete", false)
        /**
         * apply() writes asynchronously. The key must stay identical to the getter's, or a flag
         * already stored on a device would be lost.
         */
        private set(isComplete) {
            preferences.edit().putBoolean("attributuion_complete", isComplete).apply()
        }

    /**
     * Checks if there is a request for an attribution.
     */
    private var isRequested: Boolean
        get() = preferences.getBoolean(
            "attribution_requested",
            false
        )
        private set(isRequested) {
            preferences.edit().putBoolean("attribution_requested", isRequested).apply()
        }

    /**
     * Stores the attribution unless it is organic and one is already stored for its source.
     */
    private fun storeAttributionIfChanged(attribution: Attribution) {
        val current = attributionDao.findBySource(attribution.attributionSource)
        // An organic attribution is stored only while nothing exists for its source, and a
        // non-organic one is inserted regardless. Example: with a non-organic row already stored
        // for a source, a new organic one for that source is dropped.
        if (current == null || !attribution.isOrganic) {
            Logger.debug(TAG, "Changing attribution: $attribution")
            attributionDao.insert(attribution)
        }
    }

    /**
     * Selects the attribution to submit on the database scheduler.
     */
    private fun selectAttribution2(): Single<Attribution> {
        // fromCallable defers the DAO read until subscription, so the query runs on the IO
        // scheduler rather than on the caller's thread.
        return Single.fromCallable { chooseAttribution() }.subscribeOn(
            Schedulers.getIoScheduler()
        )
    }

    private fun chooseAttribution(): Attribution {
        val attributions = attributionDao.all
        // Prefer one with a referral campaign, then a non-organic one
        val referral = attributions.firstOrNull { it.referralCampaign != null }
        val nonOrganic = attributions.firstOrNull { !it.isOrganic }
        val applicable = referral ?: nonOrganic
        return applicable ?:
            // Otherwise, select the first stored one
            attributions.getOrNull(0) ?:
            // If there is no attributions stored, construct organic attribution
            Attribution(
                AttributionSource.UNKNOWN, "organic", null,
                clock.now()
            )
    }

    /**
     * Posts the attribution to the API; for the referral program the campaign is sent as courier id.
     */
    private fun postAttribution(attribution: Attribution): Completable {
        // Example: mediaSource "referral_program" with campaign "c1" sends a null campaign name
        // and courier id "c1". Any other source sends "c1" as the campaign name and a null courier
        // id.
        val (campaignName, courierId) = if (attribution.mediaSource == "referral_program") {
            Pair(null, attribution.campaign)
        } else {
            Pair(attribution.campaign, null)
        }
        // The install time is sent through formatIsoDateTime, which gives seconds precision and a
        // numeric zone offset.
        val dto = AttributionDto(
            attribution.installTime.formatIsoDateTime(),
            attribution.mediaSource,
            campaignName,
            courierId
        )
        return attributionApi.post(dto)
    }

    private fun submitAttribution() {
        // A final error is only logged and isComplete stays false. A later onAttributionRequested,
        // or the delayed check of a new instance, then submits again.
        val disposable = selectAttribution2()
            .doOnSuccess { attribution: Attribution -> logSubmitAttempt(
                attribution
            ) }
            .flatMapCompletable(this::postAttribution)
            .retryWhen(
                RetryBackoffFunction(2, 3, TimeUnit.SECONDS)
            )
            .subscribe(
                { onAttributionSubmitted() },
                { error: Throwable? -> logSubmitError(error) }
            )
        RxUtils.keep(disposable)
    }

    private fun logSubmitAttempt(attribution: Attribution) {
        Logger.debug(TAG, "Attempting to submit attribution $attribution")
    }

    private fun logSubmitError(error: Throwable?) {
        Logger.error(TAG, "Failed to submit attribution", error)
    }

    private fun onAttributionSubmitted() {
        Logger.debug(TAG, "Attribution submitted")
        isComplete = true
    }

    /**
     * The request flag is persisted before the check. If this post fails or the process ends, the
     * delayed check in init sees the flag on the next start.
     */
    override fun onAttributionRequested() {
        isRequested = true
        if (shouldSubmit()) {
            submitAttribution()
        }
    }

    override fun recordAttribution(attribution: Attribution) {
        // The DAO lookup and insert touch the database, so they are moved off the caller's thread.
        Schedulers.getSecondIoScheduler().scheduleDirect {
            storeAttributionIfChanged(
                attribution
            )
        }
    }
}
