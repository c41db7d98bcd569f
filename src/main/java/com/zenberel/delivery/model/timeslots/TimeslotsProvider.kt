/*
 * Implements the timeslot repository. It keeps the user's timeslot filter in a BehaviorProcessor
 * that is mirrored as JSON in SharedPreferences, and it serves geo key points and tags from
 * resources tied to a region. It also wraps the timeslot API for loading, booking and cancelling.
 * The filter is read once at construction, and setState and reset both push a new value and
 * persist it. clearCache rebuilds the region-bound resources when the current region has changed,
 * then updates them. A successful booking enables chat and refreshes the contract.
 */
package com.zenberel.delivery.model.timeslots

import android.content.SharedPreferences
import android.location.Location
import chat.ChatLauncher
import clock.TimeProvider
import com.zenberel.delivery.model.timeslots.local.BookingError
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.model.timeslots.local.Place
import com.zenberel.delivery.model.timeslots.local.PlaceType
import com.zenberel.delivery.model.timeslots.local.QueryResult
import com.zenberel.delivery.model.timeslots.local.Tag
import com.zenberel.delivery.model.timeslots.local.TagsResource
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotFilter
import com.zenberel.delivery.model.timeslots.local.TimeslotGeoKeyPointsResource
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import app.contract.dao.ContractRepository
import app.core.Schedulers
import javax.inject.Provider
import contract.dto.toTimeslot
import geo.VisibleArea
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import org.joda.time.LocalTime
import org.json.JSONArray
import org.json.JSONObject
import app.region.RegionProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.buildJsonObject
import ru.mibetec.base.utils.isPositive
import ru.mibetec.base.utils.optJsonArray
import ru.mibetec.base.utils.optJsonObject
import ru.mibetec.base.utils.toStringList
import ru.mibetec.model.region.local.Region
import timeslot2.BookTimeslotsRequest
import timeslot2.ConfirmBookingRequest
import timeslot2.QueryPlacesApi
import timeslot2.TimeslotsApi
import timeslot2.toLocalPlace
import java.util.concurrent.TimeUnit
import vn.mibetec.R

class TimeslotsProvider(
    countryProviderContract: CountryStore,
    regionProviderContract: RegionProvider,
    private val preferences: SharedPreferences,
    contractRepositoryContract: ContractRepository,
    private val clock: TimeProvider,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val geoKeyPointResourceFactory: TimeslotGeoKeyPointsResource.Factory,
    private val dateFormatter: DateFormatter2,
    private val api: TimeslotsApi,
    tagResourceProvider: Provider<TagsResource>,
    private val chat: ChatLauncher,
    private val queryPlacesApi: QueryPlacesApi
) : TimeslotsRepository {
    private val countryProvider = countryProviderContract
    private val regionProvider = regionProviderContract
    private val contractRepository = contractRepositoryContract

    /**
     * Both getters are read again on every access, so getDefaultFilter always uses the current
     * fallback country and region.
     */
    private val country get() = countryProvider.fallbackCountry
    private val region get() = regionProvider.currentRegion

    private val tagResourceProvider = tagResourceProvider

    // Region the current resources were created for
    private var lastRegion: Region = region
    /**
     * Built for the region at construction time and replaced only by clearCache, when lastRegion
     * no longer matches.
     */
    private var geoKeyPointResource = geoKeyPointResourceFactory.create(region)
    private var tagResource = tagResourceProvider.get()

    /**
     * Seeded from saved preferences at construction. This must stay below countryProvider and
     * regionProvider, because loading can fall back to the default filter, which reads both.
     */
    private val timeslotFilterProcessor = BehaviorProcessor.createDefault(loadTimeslotFilter())

    /**
     * Only country and region are set here; tags, interval and area keep TimeslotFilter's own
     * defaults.
     */
    override fun getDefaultFilter(): TimeslotFilter =
        TimeslotFilter(country = country, region = region)

    // True until the onboarding has been marked as shown
    override fun shouldShowOnboarding(): Boolean = !preferences.getBoolean(KEY_ONBOARDING_SHOWN, false)

    /**
     * The processor is seeded with a value at creation, so the default filter is only a guard for
     * a missing value.
     */
    override fun getCurrentState(): TimeslotFilter = timeslotFilterProcessor.value ?: getDefaultFilter()

    override fun observeState(): Flowable<TimeslotFilter> = timeslotFilterProcessor.hide()

    /**
     * The resource is read when this method is called, so a subscriber keeps the old resource even
     * after clearCache replaces it. With DROP, items are discarded when downstream lags, and a
     * null snapshot becomes an empty list.
     */
    override fun observeGeoKeyPoints(): Flowable<List<GeoKeyPoint>> {
        return geoKeyPointResource.observe()
            .toFlowable(BackpressureStrategy.DROP)
            .map { it.snapshotData.orEmpty() }
    }

    /**
     * Returns an empty list while the resource has no slots yet.
     */
    override fun getGeoKeyPoints(): List<GeoKeyPoint> = geoKeyPointResource.slots ?: emptyList()

    /**
     * Read from whichever tag resource is current, so the result changes after clearCache swaps
     * resources.
     */
    val currentTags: List<Tag>
        get() = tagResource.slots ?: emptyList()

    /**
     * The query runs on the thread-pool scheduler, and a null places list maps to an empty result.
     * The explicit map<QueryResult> widens the type so that onErrorReturn can emit
     * QueryResult.Error, which means this Single never fails.
     */
    override fun observePlaces(keyPointId: Long, placeType: PlaceType): Single<QueryResult> =
        queryPlacesApi.query(
            keyPointId,
            placeType.key
        )
            .map { it.places.orEmpty().map { place -> place.toLocalPlace() } }
            .subscribeOn(Schedulers.getThreadPoolScheduler())
            .map<QueryResult> { QueryResult.Success(it) }
            .onErrorReturn { QueryResult.Error(it) }

    /**
     * Picks the abandon-confirmation text. Before applyDateTime, a positive abandon fee gives the
     * "before fee" message with the apply time and hours. After applyDateTime, the late fee is
     * used when chargeAbandonFeeAsLate is set; otherwise the regular fee is shown with the apply
     * time and hours. Every case without a positive fee gives the "no fee" message.
     */
    override fun getCancellationConfirmationMessage(spec: CancellationConfirmationMessageSpec): StringValue {
        val now = clock.now()

        val confirmationTimeMillis = spec.applyDateTime.millis
        val startTimeMillis = spec.startDateTime.millis

        // toHours truncates toward zero. For example, with applyDateTime at 10:00 and a start at
        // 15:30, this gives 5; a start earlier than applyDateTime gives a negative number.
        val timeDiffHours = TimeUnit.MILLISECONDS.toHours(startTimeMillis - confirmationTimeMillis)

        // The check is strict, so a now equal to applyDateTime falls into the after-deadline
        // branches.
        return if (now.isBefore(spec.applyDateTime)) {
            if (spec.contractAbandonFee.isPositive()) {
                StringValue.Res(
                    R.string.contract_abandon_confirmation_dialog_msg_before_fee,
                    dateFormatter.formatDateTimeWith(
                        DateFormatter.Format.DATE_TIME_MEDIUM,
                        spec.applyDateTime
                    ),
                    timeDiffHours
                )
            } else {
                StringValue.Res(id = R.string.contract_abandon_confirmation_dialog_msg_no_fee)
            }
        } else {
            // Past the apply time, this flag decides whether the late fee replaces the regular
            // abandon fee.
            if (spec.chargeAbandonFeeAsLate) {
                if (spec.contractLateAbandonFee.isPositive()) {
                    StringValue.Res(
                        R.string.contract_abandon_confirmation_dialog_msg_with_late_fee,
                        currencyFormatUtils.format(spec.contractLateAbandonFee)
                    )
                } else {
                    StringValue.Res(id = R.string.contract_abandon_confirmation_dialog_msg_no_fee)
                }
            } else {
                if (spec.contractAbandonFee.isPositive()) {
                    StringValue.Res(
                        R.string.contract_abandon_confirmation_dialog_msg_with_fee,
                        currencyFormatUtils.format(spec.contractAbandonFee),
                        dateFormatter.formatDateTimeWith(
                            DateFormatter.Format.DATE_TIME_MEDIUM,
                            spec.applyDateTime
                        ),
                        timeDiffHours
                    )
                } else {
                    StringValue.Res(id = R.string.contract_abandon_confirmation_dialog_msg_no_fee)
                }
            }
        }
    }

    override fun observeTimeslot(timeslotId: Long): Single<Timeslot> {
        return api.loadTimeslotById(timeslotId).map { it.timeSlotDto.toTimeslot() }
    }

    /**
     * The resources are recreated only when the region differs from the one they were built for. A
     * fresh tag resource is requested from the provider, and both resources are refreshed in every
     * case.
     */
    override fun clearCache() {
        val newRegion = region
        if (lastRegion != newRegion) {
            lastRegion = newRegion
            geoKeyPointResource = geoKeyPointResourceFactory.create(newRegion)
            tagResource = tagResourceProvider.get()
        }

        geoKeyPointResource.update()
        tagResource.update()
    }

    /**
     * The start and optional finish place ids go with a single timeslot id. onBookingSuccess runs
     * only on completion. Any error is wrapped in BookingException, and errors that are not
     * ApiException are passed on as null.
     */
    override fun bookTimeslot(timeslotId: Long, startPlace: Place, finishPlace: Place?): Completable {
        val request = BookTimeslotsRequest(
            startPlace.id,
            finishPlace?.id,
            listOf(timeslotId)
        )
        return api.book(request)
            .doOnComplete { onBookingSuccess() }
            .onErrorResumeNext { Completable.error(BookingException(it as? ApiException)) }
    }

    /**
     * All similar timeslots are booked in one request. When startKeyPointId is null, the call
     * fails with INVALID_GEO_KEYPOINT and the API is never called.
     */
    override fun bookSimilarTimeslots(contractId: Long, booking: TimeSlotBooking): Completable {
        return booking.startKeyPointId?.let { startKeyPoint ->
            val finishKeyPointId = booking.finishKeyPointId?.value
            val similarTimeSlotIds = booking.similarTimeSlots.map { it.id }
            val request = BookTimeslotsRequest(
                startKeyPoint.value,
                finishKeyPointId,
                similarTimeSlotIds
            )
            api.book(request)
                .doOnComplete { onBookingSuccess() }
                .onErrorResumeNext { Completable.error(BookingException(it as? ApiException)) }
        } ?: Completable.error(BookingException(BookingError.INVALID_GEO_KEYPOINT))
    }

    override fun cancelBooking(bookingId: Long): Completable {
        return api.confirmBooking(ConfirmBookingRequest(bookingId))
    }

    /**
     * Keeps the order of currentTags. Codes that match no tag are ignored, and repeated codes do
     * not repeat tags.
     */
    override fun getTagsByCodes(codes: List<String>): List<Tag> {
        return currentTags.filter { codes.contains(it.code) }
    }

    /**
     * Subscribers get the new state before it is written, and the write itself is asynchronous.
     */
    override fun setState(newState: TimeslotFilter) {
        timeslotFilterProcessor.onNext(newState)
        saveTimeslotFilter(newState)
    }

    /**
     * The default filter is persisted first, then emitted.
     */
    override fun reset() {
        timeslotFilterProcessor.onNext(createAndSaveDefaultFilter())
    }

    override fun markOnboardingShown() {
        // Once set, shouldShowOnboarding returns false.
        preferences.edit().putBoolean(KEY_ONBOARDING_SHOWN, true).apply()
    }

    /**
     * Shared by both booking paths; it runs only after the API call completes.
     */
    private fun onBookingSuccess() {
        chat.setChatEnabled(true)
        contractRepository.refreshContract()
    }

    /**
     * With no saved JSON, this returns the default filter without saving it. Saved JSON lacking
     * "region" is replaced by a freshly saved default. Any failure inside the try yields the
     * default filter unsaved.
     */
    private fun loadTimeslotFilter(): TimeslotFilter {
        // With no saved string, this returns early. JSON parsing happens here, before the try
        // block below.
        val filterJson = preferences.getString(KEY_FILTER_CONFIG, null)?.let {
            JSONObject(it)
        } ?: return getDefaultFilter()

        // A saved filter without "region" is treated as unusable: the default replaces it in
        // preferences.
        val regionJsonSpec = filterJson.optJsonObject("region")
            ?: return createAndSaveDefaultFilter()

        return try {
            // A missing "code" throws and is caught, which gives the default filter. An unknown
            // code falls back to the current fallback country.
            val filterCountry = regionJsonSpec.getString("code")
                .let { Country.findByCountryCode(it) }
                ?: country

            // An id that no known region matches falls back to the current region, while a missing
            // "id" throws and is caught.
            val filterRegion = regionJsonSpec.getInt("id")
                .let { regionProvider.findRegionById(it) }
                ?: region

            // The interval is optional, but a present interval with a missing or unparsable time
            // discards the whole saved filter.
            val interval = filterJson.optJsonObject("work_interval")?.let {
                TimeslotFilter.Interval(
                    since = LocalTime.parse(it.getString("since")),
                    until = LocalTime.parse(it.getString("until"))
                )
            }

            // Tags are deduplicated into a set, and a missing array gives an empty set.
            val tags = filterJson.optJsonArray("tags")
                ?.toStringList()?.toSet().orEmpty()

            val timeSlotArea = filterJson.optJsonObject("area")?.let { area ->
                val location = Location("provider").apply {
                    // lat and lon are read before zoom, so a saved area without them throws and
                    // the whole filter falls back to the default.
                    latitude = area.getDouble("lat")
                    longitude = area.getDouble("lon")
                }
                // Double.MIN_VALUE marks a missing "zoom"; without a zoom the area becomes null
                // even when lat, lon and radius are present.
                val zoom = area.optDouble("zoom", Double.MIN_VALUE)
                if (zoom != Double.MIN_VALUE) {
                    VisibleArea(
                        center = location,
                        radius = area.getDouble("radius"),
                        zoom = zoom.toFloat()
                    )
                } else {
                    null
                }
            }

            TimeslotFilter(
                country = filterCountry,
                region = filterRegion,
                tags = tags,
                interval = interval,
                area = timeSlotArea
            )

        } catch (ex: Exception) {
            return getDefaultFilter()
        }
    }

    private fun createAndSaveDefaultFilter(): TimeslotFilter =
        getDefaultFilter().also { saveTimeslotFilter(it) }

    /**
     * Writes the JSON layout that loadTimeslotFilter reads: an optional "work_interval", a "tags"
     * array, an optional "area" and a required "region". Each call overwrites the whole saved
     * filter.
     */
    private fun saveTimeslotFilter(filter: TimeslotFilter) {
        val interval = filter.interval?.let {
            JSONObject().apply {
                // LocalTime's toString output is what LocalTime.parse reads back on load.
                put("since", it.since.toString())
                put("until", it.until.toString())
            }
        }

        val tags = filter.tags.let {
            // The array is always written, even when empty, so on load the tags come back as the
            // same set.
            JSONArray(it)
        }

        val area = filter.area?.let {
            JSONObject().apply {
                put("lat", it.center.latitude)
                put("lon", it.center.longitude)
                put("radius", it.radius)
                // Saving zoom is what lets loadTimeslotFilter restore the area, because a missing
                // zoom drops it.
                put("zoom", it.zoom)
            }
        }

        // Always present, since loading treats a filter without "region" as invalid and resets it.
        val region = buildJsonObject {
            put("code", filter.country.countryCode)
            put("id", filter.region.id)
        }


        val json = JSONObject().apply {
            interval?.let {
                put("work_interval", it)
            }
            put("tags", tags)
            area?.let {
                put("area", it)
            }
            put("region", region)

        }
        // apply() writes asynchronously, so a crash right after this call can lose the change.
        preferences.edit().putString(KEY_FILTER_CONFIG, json.toString()).apply()
    }

    companion object {
        private const val KEY_FILTER_CONFIG = "filter"
        /**
         * Stays unset until markOnboardingShown, which keeps shouldShowOnboarding returning true.
         */
        private const val KEY_ONBOARDING_SHOWN = "onboarding.shown"
    }
}
