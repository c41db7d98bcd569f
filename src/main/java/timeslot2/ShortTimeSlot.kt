/*
 * Typed time slot model produced from the network DTO, with wrapped ids, Joda start and finish
 * times, BigDecimal payment amounts, starting geo keypoints and tag codes. Every property is
 * non-null except contractId, so whoever builds it must already have replaced missing values with
 * defaults. Equality and hashing cover every property.
 */
package timeslot2

import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import contract.ContractId
import org.joda.time.DateTime
import java.math.BigDecimal
import ru.mibetec.model.shared.GeoKeyPointId
import ru.mibetec.model.shared.VehicleTypeId
import ru.mibetec.model.shared.timeslots.TimeSlotId

class ShortTimeSlot(
    val timeSlotId: TimeSlotId, // time slot id
    val mode: TimeslotMode, // time slot mode

    val vehicleTypeId: VehicleTypeId, // vehicle type id

    val startDateTime: DateTime, // time slot start time
    val finishDateTime: DateTime, // time slot finish time

    val contractId: ContractId?, // contract id
    val booked: Boolean, // is time slot booked

    val guaranteeAmount: BigDecimal, // guaranteed amount
    val guaranteeAmountPerMinute: BigDecimal, // guarantee amount per minute
    val totalCourierPayment: BigDecimal, // total courier payment
    val isTotalCourierPaymentApproximate: Boolean, // true when total courier payment is approximate

    val geoKeyPointIds: List<GeoKeyPointId>, // starting geo keypoints of the time slot

    val codes: List<String>,  // tag codes of the time slot

    val bookable: Boolean, // is time slot bookable

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortTimeSlot) return false

        if (timeSlotId != other.timeSlotId) return false
        if (mode != other.mode) return false
        if (vehicleTypeId != other.vehicleTypeId) return false
        // Joda DateTime equality compares the chronology, including the time zone, as well as the
        // instant. So the same moment stored with two different offsets makes two slots unequal.
        if (startDateTime != other.startDateTime) return false
        if (finishDateTime != other.finishDateTime) return false
        if (contractId != other.contractId) return false
        if (booked != other.booked) return false
        // BigDecimal equals also compares scale, so 10 and 10.00 are unequal. Amounts built from
        // strings keep the scale of their source text.
        if (guaranteeAmount != other.guaranteeAmount) return false
        if (guaranteeAmountPerMinute != other.guaranteeAmountPerMinute) return false
        if (totalCourierPayment != other.totalCourierPayment) return false
        if (isTotalCourierPaymentApproximate != other.isTotalCourierPaymentApproximate) return false
        // Keypoint ids and codes compare as ordered lists, so the same ids in another order make
        // the slots differ.
        if (geoKeyPointIds != other.geoKeyPointIds) return false
        if (codes != other.codes) return false
        if (bookable != other.bookable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeSlotId.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + vehicleTypeId.hashCode()
        result = 31 * result + startDateTime.hashCode()
        result = 31 * result + finishDateTime.hashCode()
        result = 31 * result + (contractId?.hashCode() ?: 0)
        // Booleans are folded in as 1 or 0. Equal flags always give equal values, so this stays
        // consistent with equals.
        result = 31 * result + (if (booked) 1 else 0)
        // BigDecimal hashCode also depends on scale, which keeps it consistent with equals above.
        result = 31 * result + guaranteeAmount.hashCode()
        result = 31 * result + guaranteeAmountPerMinute.hashCode()
        result = 31 * result + totalCourierPayment.hashCode()
        result = 31 * result + (if (isTotalCourierPaymentApproximate) 1 else 0)
        result = 31 * result + geoKeyPointIds.hashCode()
        result = 31 * result + codes.hashCode()
        result = 31 * result + (if (bookable) 1 else 0)
        return result
    }

    /**
     * The labels follow the property names, except that timeSlotId is printed as id.
     */
    override fun toString(): String {
        return "ShortTimeSlot(" +
                "id=$timeSlotId, " +
                "mode=$mode, " +
                "vehicleTypeId=$vehicleTypeId, " +
                "startDateTime=$startDateTime, " +
                "finishDateTime=$finishDateTime, " +
                "contractId=$contractId, " +
                "booked=$booked, " +
                "guaranteeAmount=$guaranteeAmount, " +
                "guaranteeAmountPerMinute=$guaranteeAmountPerMinute, " +
                "totalCourierPayment=$totalCourierPayment, " +
                "isTotalCourierPaymentApproximate=$isTotalCourierPaymentApproximate, " +
                "geoKeyPointIds=$geoKeyPointIds, " +
                "codes=$codes, " +
                "bookable=$bookable" +
                ")"
    }
}
