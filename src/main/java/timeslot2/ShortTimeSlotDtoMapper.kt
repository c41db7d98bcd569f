/*
 * Converts a raw time slot DTO into the typed ShortTimeSlot. A missing id, start or finish time
 * makes it throw IllegalStateException, and every other absent field is replaced by a default.
 */
package timeslot2

import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import contract.ContractId
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.model.shared.GeoKeyPointId
import ru.mibetec.model.shared.VehicleTypeId
import ru.mibetec.model.shared.timeslots.TimeSlotId

fun ShortTimeSlotDto.toShortTimeSlot(): ShortTimeSlot {
    // id, start and finish times have to be present
    val id = timeSlotId?.let { TimeSlotId(it) } ?: throw IllegalStateException("field 'id' should exist in $this")
    // An unknown or missing mode name falls back to REGULAR. A missing vehicle type becomes id 0.
    val mode = TimeslotMode.fromName(timeSlotMode) ?: TimeslotMode.REGULAR
    val vehicleTypeId = vehicleTypeId?.let { VehicleTypeId(it) } ?: VehicleTypeId(0)
    // Checks run in declaration order, so a DTO lacking both id and start time fails on the id.
    // Malformed date text makes DateTime.parse throw IllegalArgumentException instead.
    val startDateTime = startDatetime?.let { DateTime.parse(it) } ?: throw IllegalStateException(
        "field 'start_datetime' should exist in $this"
    )
    val finishDateTime = finishDatetime?.let { DateTime.parse(it) } ?: throw IllegalStateException(
        "field 'finish_datetime' should exist  in $this"
    )

    // but these can be absent
    val contractId = contractId?.let { ContractId(it) }
    val booked = isBooked ?: false

    // The BigDecimal constructor throws NumberFormatException on text such as "12,5". "12.50"
    // gives scale 2, which matters for ShortTimeSlot equality.
    val guaranteeAmount = guaranteedAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
    val guaranteeAmountPerMinute = guaranteeAmountPerMinute?.let { BigDecimal(it) } ?: BigDecimal.ZERO
    val totalCourierPayment = totalCourierPaymentAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO

    val isTotalCourierPaymentApproximate = isTotalCourierPaymentAmountApproximate ?: false

    // A missing keypoint list yields an empty list, and each remaining id is wrapped in order.
    val geoKeyPointIds = (startedGeoKeypointIds ?: emptyList()).map { GeoKeyPointId(it) }
    val codes = tagCodes ?: emptyList()
    val isBookable = isBookable ?: false

    return ShortTimeSlot(
        id,
        mode,
        vehicleTypeId,
        startDateTime,
        finishDateTime,
        contractId,
        booked,
        guaranteeAmount,
        guaranteeAmountPerMinute,
        totalCourierPayment,
        isTotalCourierPaymentApproximate,
        geoKeyPointIds,
        codes,
        isBookable,
    )
}
