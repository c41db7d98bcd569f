/*
 * Keeps the region list and the courier's current region in step. A network resource supplies the
 * list, and each non-null snapshot replaces the cached copy. Each list or courier emission
 * re-selects the current region, pushes it into a subject and reports it to analytics on the main
 * thread. A region change first calls the API, then reloads the server config and courier, then
 * re-selects. Construction registers the object as the static instance, so getInstance fails until
 * one is built.
 */
package app.region

import app.core.Schedulers
import app.db.dao.Database
import appconfig.AppConfigRepository
import clock.TimeProvider
import courier.CourierRepository
import courier.CourierUpdater
import data.timezones.ZoneProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import prirono.RawResourceReader
import org.joda.time.DateTimeZone
import region.ChangeRegionRequest
import region.RegionApi
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.region.local.Region
import ru.mibetec.model.region.local.RegionListNetworkResource
import user.attributes.RegionIdAttribute
import user.attributes.RegionNameEvent

class RegionRepository(
    private val appConfigProvider: AppConfigRepository,
    private val courierProvider: CourierRepository,
    private val updater: CourierUpdater,
    private val api: RegionApi,
    database: Database,
    resources: RawResourceReader,
    clock: TimeProvider
) : RegionProvider, ZoneProvider {

    private val regionsResource: NetworkResource<List<Region>> = RegionListNetworkResource(api, database, resources, clock)
    private val disposables = CompositeDisposable()

    /**
     * This is the last non-null snapshot; id lookups and the current region read this cache, not
     * the resource.
     */
    private var regionList = emptyList<Region>()
    /**
     * Remembers the last selected region so repeated courier updates do not report it again.
     */
    private val regionSubject = BehaviorSubject.create<Region>()

    init {
        instance = this
        disposables.add(regionsResource.observe().filter { it.snapshotData != null }.subscribe {
            regionList = it.snapshotData!!
            selectCurrentRegion()
        })
        disposables.add(courierProvider.observeCourier().subscribe { selectCurrentRegion() })
    }

    override fun refresh() {
        // The value is dropped and errors complete silently, so refresh never surfaces a failure
        // to callers.
        disposables.add(regionsResource.contracts.ignoreElement().onErrorComplete().subscribe())
    }

    override fun changeCurrentRegion(newRegion: Region): Completable {
        // The reload is built lazily and starts only after the API call completes; if that call
        // fails, neither the reload nor the re-selection runs.
        return api.changeCurrentRegion(ChangeRegionRequest(newRegion.id))
                .andThen(Completable.defer { createRegionTrigger() })
                .doOnComplete { selectCurrentRegion() }
    }

    override fun findRegionById(id: Int): Region? = regionList.find { it.id == id }

    override fun getRegionsObservable(): Observable<List<Region>> =
            regionsResource.observe().map { it.snapshotData.orEmpty() }

    /**
     * Unlike the cached list, this reads the resource directly and returns empty when it holds
     * nothing.
     */
    override fun getRegions(): List<Region> = regionsResource.slots ?: emptyList()

    override fun getCurrentRegion(): Region {
        // Uses the first region when the courier's id, or -1 with no courier, matches none. It
        // throws NoSuchElementException before any list has arrived.
        return regionList.find { it.id == courierRegionId() } ?: regionList.first()
    }

    override fun getTimeZone(): DateTimeZone = getCurrentRegion().dateTimeZone

    override fun onDestroy() {
        disposables.dispose()
    }

    private fun courierRegionId(): Int = courierProvider.getCurrentCourier()?.regionId ?: -1

    // Reloads the server config and the courier after the region has been changed
    private fun createRegionTrigger(): Completable {
        // Both reloads run concurrently and each swallows its own error, so a failed reload never
        // fails the region change.
        return Completable.mergeArray(appConfigProvider.getServerConfigResource().update()
            .ignoreElement()
            .onErrorComplete(),
            updater.update()
                .onErrorComplete())
    }

    private fun selectCurrentRegion() {
        if (regionList.isEmpty()) return
        val currentRegion = regionList.find { it.id == courierRegionId() }
        if (currentRegion != null) {
            // Skips the emission and the analytics call when an update leaves the region
            // unchanged.
            if (regionSubject.value != currentRegion) {
                regionSubject.onNext(currentRegion)
                Schedulers.getMainThreadScheduler().scheduleDirect { currentRegion.sendAnalytics() }
            }
        } else {
            // The courier's region is not in the list, fall back to the first one
            regionSubject.onNext(regionList[0])
        }
    }

    companion object {

        private var instance: RegionProvider? = null

        @JvmStatic
        fun getInstance(): RegionProvider = instance
                ?: error("Inject ${Companion::class.java.simpleName} at Application.onCreate()")

        private fun Region.sendAnalytics() {
            Analytics.setUserProperty(RegionIdAttribute(this.id))
            Analytics.setUserProperty(RegionNameEvent(this.name))
        }
    }
}
