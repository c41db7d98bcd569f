/*
 * Keeps the current courier in a BehaviorSubject that fetchProfile, load, saveCourier and remove
 * push to, and that observeCourier exposes read-only. Remote data comes from CourierApi, local
 * storage goes through the CourierRelationsHandler DAO, and profile figures become Analytics user
 * properties. getCurrentCourier reads the subject's latest value, so it returns null until a
 * courier has been published.
 */
package courier

import user.attributes.CompletedOrdersAttribute
import user.attributes.CompletedShiftsAttribute
import attributes.ProfileAttribute
import user.attributes.RegisteredDateAttribute
import user.attributes.VehicleTypeIdAttribute
import courierapi.CourierApi
import courierapi.IsWorkingRequest
import courier2.CourierRelationsHandler
import app.core.Schedulers
import io.reactivex.subjects.BehaviorSubject
import logging.CrashReporter
import logging.Logger
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.Optional
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.vehicle.local.CourierTransportType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class CourierRepositoryImpl(
    private val deviceIdProvider: DeviceIdProvider,
    private val api: CourierApi,
    private val dao: CourierRelationsHandler
) :
    CourierRepository {

    /**
     * A BehaviorSubject replays its latest value to each new subscriber; starting with
     * Optional(null) gives observers an empty value at once instead of nothing.
     */
    private val subject: BehaviorSubject<Optional<CourierWithRelations>> =
        BehaviorSubject.createDefault(Optional(null))

    private fun onRelationsUpdated(relations: CourierWithRelations) {
        trackAnalytics(relations)
    }

    private fun publish(courier: CourierWithRelations?) {
        subject.onNext(Optional(courier))
    }

    /**
     * Stores before publishing, so subscribers only see a courier that has already been handed to
     * the DAO.
     */
    private fun persistAndPublish(courier: CourierWithRelations) {
        dao.handle(courier)
        publish(courier)
    }

    /**
     * Sets one user property per profile figure, lowercasing the status name; the vehicle type
     * property is skipped when the courier has no transport type.
     */
    private fun trackAnalytics(relations: CourierWithRelations) {
        Analytics.setUserProperty(ProfileAttribute(relations.status.name.lowercase()))
        Analytics.setUserProperty(CompletedOrdersAttribute(relations.statistics.totalOrdersCount))
        Analytics.setUserProperty(CompletedShiftsAttribute(relations.completedContractsCount))
        Analytics.setUserProperty(RegisteredDateAttribute(relations.registeredDate))
        val transportType: CourierTransportType? = relations.courierTransportType
        if (transportType != null) {
            Analytics.setUserProperty(VehicleTypeIdAttribute(transportType.code))
        }
    }

    override fun fetchProfile(): CourierRepository.Result {
        return try {
            // execute() blocks the calling thread until the response arrives.
            val serverResponse = api.load(deviceIdProvider.deviceId).execute()
            if (serverResponse.isSuccessful) {
                // A null body throws here and is caught below, so it ends as a logged IoIssue.
                val relations = serverResponse.body()!!
                trackAnalytics(relations)
                publish(relations)
                CourierRepository.Result.Success(relations)
            } else {
                CourierRepository.Result.Unknown(serverResponse.code())
            }
        } catch (e: Exception) {
            // An ApiException becomes IoIssue quietly; any other exception, such as a parse
            // failure, is also logged and sent to the crash reporter.
            if (e !is ApiException) {
                Logger.error("Failed to parse user profile", e)
                CrashReporter.report(Exception("Failed to parse user profile", e))
            }
            CourierRepository.Result.IoIssue(e)
        }
    }

    /**
     * Reads the cached value without subscribing.
     */
    override fun getCurrentCourier() = subject.value?.value

    override fun saveCourier(courier: CourierWithRelations) {
        // Work runs on the IO scheduler, but the caller blocks until it ends, and any error is
        // rethrown to the caller.
        Completable
            .fromAction { persistAndPublish(courier) }
            .subscribeOn(Schedulers.getIoScheduler())
            .blockingAwait()
    }

    /**
     * On success only analytics properties are updated; the subject and the DAO are left
     * unchanged.
     */
    override fun setIsWorking(isWorking: Boolean): Single<CourierWithRelations> =
        api.changeIsWorking(IsWorkingRequest(isWorking)).doOnSuccess { onRelationsUpdated(it) }

    override fun observeCourier(): Observable<Optional<CourierWithRelations>> {
        // hide() keeps callers from casting back to the subject and pushing values.
        return subject.hide()
    }

    override fun load(): CourierWithRelations? {
        // Takes the first stored courier, or null if none is stored, and publishes it so observers
        // match storage.
        val courierWithRelations = dao.couriers.firstOrNull()
        publish(courierWithRelations)
        return courierWithRelations
    }

    override fun remove(courierId: Int) {
        // Observers are cleared first, so they see an empty value even if the DAO call throws.
        publish(null)
        dao.onStatusCode(courierId)
    }
}
