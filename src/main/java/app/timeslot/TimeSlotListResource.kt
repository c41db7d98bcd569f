/*
 * Loads the time slots and contract summaries for one date through TimeSlotsApi and maps the
 * response into a TimeSlotList. Snapshot state comes from BaseNetworkResource, which is given the
 * clock, and updatePeriod is overridden with four minutes.
 */
package app.timeslot

import clock.TimeProvider
import contract.ContractSummaryMapper
import io.reactivex.Single
import org.joda.time.LocalDate
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.BaseNetworkResource
import ru.mibetec.model.region.local.Region
import timeslot2.toShortTimeSlot
import timeslots.TimeSlotsApi
import timeslots.TimeSlotsResponse

class TimeSlotListResource(
    private val api: TimeSlotsApi,
    private val date: LocalDate,
    val region: Region,
    clock: TimeProvider
) : BaseNetworkResource<TimeSlotList>(clock) {

    /**
     * The mapping runs on the Single's success value, and an API error passes through the map
     * unchanged.
     */
    override fun fetchData(): Single<TimeSlotList> {
        return api.load(date).map { response ->
            mapResponse(response)
        }
    }

    /**
     * Null slot or contract arrays in the response become empty lists, so neither field of the
     * result is null.
     */
    private fun mapResponse(res: TimeSlotsResponse): TimeSlotList {
        // Copy the previous list if there is one, otherwise create a new one
        return slots?.let { previous ->
            previous.copy(
                    slots = res.timeSlots.orEmpty().map { it.toShortTimeSlot() },
                    contracts = res.contracts.orEmpty().map { ContractSummaryMapper.toContractSummary(it) }
            )
        } ?: TimeSlotList(
                slots = res.timeSlots.orEmpty().map { it.toShortTimeSlot() },
                contracts = res.contracts.orEmpty().map { ContractSummaryMapper.toContractSummary(it) }
        )
    }

    override val updatePeriod: Period get() {
        return Period.minutes(4)
    }

}
