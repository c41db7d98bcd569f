/*
 * Pairs a fetched TimeSlotList with whether a fetch is still running.
 */
package app.timeslot

data class TimeSlotListState(
    val isFetchingList: Boolean = false,
    val list: TimeSlotList = TimeSlotList(),
)
