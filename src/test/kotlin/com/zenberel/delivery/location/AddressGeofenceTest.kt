package com.zenberel.delivery.location

import com.zenberel.delivery.location.geofence.AddressGeofence
import org.junit.Assert.assertEquals
import org.junit.Test

/** A geofence's request id carries its zone and address, and a triggered id is read back from it. */
class AddressGeofenceTest {

    @Test
    fun requestIdIsReadBackAsZoneAndAddress() {
        val geofence = AddressGeofence("a17", AddressGeofence.Zone.ARRIVAL, 55.7, 37.6)
        val requestId = geofence.toGeofenceRequest().requestId
        assertEquals("ARRIVAL-a17", requestId)

        val parsed = AddressGeofence.parse(requestId)
        assertEquals("a17", parsed.addressId)
        assertEquals(AddressGeofence.Zone.ARRIVAL, parsed.zone)
        assertEquals(geofence.geofenceId, parsed.geofenceId)
    }

    @Test(expected = NullPointerException::class)
    fun unknownZoneIsRefused() {
        AddressGeofence.parse("PICKUP-a17")
    }
}
