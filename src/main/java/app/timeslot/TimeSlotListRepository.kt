/*
 * Hands out time slot list state per date, with one TimeSlotListResource cached per date. Every
 * read goes through getResource, which builds a new resource when none exists or when the current
 * region's id differs from the one it was made for, so a region switch starts over with empty
 * data. Snapshots become TimeSlotListState, and an empty TimeSlotList is used when a snapshot has
 * no data.
 */
package app.timeslot

import app.region.RegionProvider
import clock.TimeProvider
import io.reactivex.Observable
import org.joda.time.LocalDate
import ru.mibetec.base.model.network_resource.NetworkResource
import timeslots.TimeSlotsApi

class TimeSlotListRepository(
    private val api: TimeSlotsApi,
    private val regionProviderContract: RegionProvider,
    private val clock: TimeProvider,
) {
    /**
     * Holds one resource per date. Entries are replaced on a region change, and all removed at sign-out (reset).
     */
    private val cache = HashMap<LocalDate, TimeSlotListResource>()

    private fun getResource(date: LocalDate): TimeSlotListResource {
        val currentRegion = regionProviderContract.getCurrentRegion()
        var resource = cache[date]

        // Ids are compared rather than Region objects, so an equal id reuses the cached resource.
        if (resource == null || resource.region.id != currentRegion.id) {
            resource = TimeSlotListResource(api, date, currentRegion, clock)
            cache[date] = resource
        }

        return resource
    }

    private fun toTimeSlotListState(snapshot: NetworkResource.Snapshot<TimeSlotList>): TimeSlotListState =
        TimeSlotListState(
            isFetchingList = snapshot.snapshotState.isUpdating,
            list = snapshot.snapshotData ?: TimeSlotList(),
        )

    fun getTimeSlotList(date: LocalDate): TimeSlotListState {
        val resource = getResource(date)
        return toTimeSlotListState(resource.resource)
    }

    fun observeTimeSlotList(date: LocalDate): Observable<TimeSlotListState> {
        val resource = getResource(date)
        return resource.observe().map { toTimeSlotListState(it) }
    }

    /** Forgets every day's list (the signed-out courier's booked slots among them). */
    fun reset() = cache.clear()

    /**
     * Asks that date's resource to update, replacing it first if the region changed.
     */
    fun invalidate(date: LocalDate) {
        getResource(date).update()
    }
}
