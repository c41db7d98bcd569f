package com.zenberel.delivery.ui.timeslots.details

import android.os.Parcelable
import contract.ContractId
import kotlinx.parcelize.Parcelize
import ru.mibetec.model.shared.GeoKeyPointId
import ru.mibetec.model.shared.timeslots.TimeSlotId

/**
 * TimeslotDetailsArg is a sealed interface that holds the timeslot id and the location id (if applicable).
 */
sealed interface TimeslotDetailsArg : Parcelable {

    /**
     * Both factories take the same raw Long id. create yields a TimeslotArg with an optional
     * location, and fromId yields a TimeslotIdArg without one.
     */
    companion object Factory {
        fun create(
            id: Long,
            geoKeyPointId: GeoKeyPointId? = null
        ): TimeslotArg = TimeslotArg(
            timeSlotId = id,
            geoKeyPointId = geoKeyPointId?.value
        )

        fun fromId(id: Long): TimeslotIdArg = TimeslotIdArg(timeSlotId = id)
    }

    /**
     * @property [timeSlotId] raw id of the time slot, exposed as [TimeSlotId].
     * @property [geoKeyPointId] an optional raw id of the location, exposed as [GeoKeyPointId].
     */
    @Parcelize
    class TimeslotArg(
        val timeSlotId: Long,
        val geoKeyPointId: Long?
    ) : TimeslotDetailsArg {
        fun getTimeSlotId(): TimeSlotId {
            return TimeSlotId(timeSlotId)
        }

        fun getGeoKeyPointId(): GeoKeyPointId? {
            // A null location id stays null. Otherwise each call builds a new GeoKeyPointId.
            return geoKeyPointId?.let { GeoKeyPointId(it) }
        }
    }

    /**
     * @property [timeSlotId] raw id of the time slot, exposed as [ContractId].
     */
    @Parcelize
    class TimeslotIdArg(
        val timeSlotId: Long
    ) : TimeslotDetailsArg {
        /**
         * The same raw id is exposed here as a ContractId, while TimeslotArg exposes it as a
         * TimeSlotId.
         */
        fun getTimeSlotId(): ContractId {
            return ContractId(timeSlotId)
        }
    }
}
