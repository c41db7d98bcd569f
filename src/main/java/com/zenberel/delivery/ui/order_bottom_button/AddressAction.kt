/*
 * Describes one address stop of an order that an action button can act on: position, check-in
 * methods, arrival and departure times, waiting terms, penalty fee and its sequence in the route.
 * It is Serializable, so it can go through Java serialization as one object. The only behaviour is
 * turning its coordinates into an android Location.
 */
package com.zenberel.delivery.ui.order_bottom_button

import android.location.Location
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.order.local.Address

class AddressAction(
    val orderId: String,
    val addressId: String,
    val timeOnAddress: String,
    val addressName: String,
    val addressPosition: String,
    val addressLatitude: Double,
    val addressLongitude: Double,
    val availableCheckInMethods: List<Address.CheckInMethod>,
    val isFirstAddress: Boolean,
    val isLastAddress: Boolean,
    val arriveBefore: Date?,
    val arrivalDate: Date?,
    val estimatedVisitedDatetime: Date?,
    val estimatedArrivalDateTime: Date?,
    val estimatedLateArrivalDatetime: Date?,
    val courierTravelDuration: Duration?,
    val departTimerStart: DateTime?,
    val departTimerEnd: DateTime?,
    val departPenaltyFee: BigDecimal,
    val startPaidWaitingDateTime: DateTime?,
    val freeWaitingMinutes: Int,
    val isContractOrder: Boolean,
    val sequence: Int
) : Serializable {

    /**
     * Builds a new Location under the provider name "TMP" with only latitude and longitude set;
     * accuracy, time and altitude keep their defaults.
     */
    fun getAddressLocation(): Location {
        val result = Location("TMP")
        result.latitude = addressLatitude
        result.longitude = addressLongitude
        return result
    }
}
