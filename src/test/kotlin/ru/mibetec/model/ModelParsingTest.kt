/*
 * Parses server JSON with a plain Gson into DTOs, then builds the models that screens use and
 * checks the rules those models add. A Region takes its zone by name and falls back to the offset
 * seconds when the name is unknown. A CheckinIssue keeps only the allowed fields it recognises, in
 * their order, and comes through a Parcel equal to itself. Order-hidden reasons and abandon
 * methods are looked up from server keys.
 */
package ru.mibetec.model

import android.os.Parcel
import app.delivery.dto.CheckinIssueDto
import com.google.gson.Gson
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import region.RegionDto
import returnaddress.CheckinIssue
import ru.mibetec.model.fail_delivery.local.ReturnAddressAllowedField
import ru.mibetec.model.order.local.OrderAbandonMethod
import ru.mibetec.model.order.local.OrderAbandonState
import ru.mibetec.model.order.local.OrderAbandonStatus
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.region.local.Region

/**
 * Server JSON through the DTOs' Gson names into the models that the region choice, the order lists
 * and the check-in problems rest on.
 */
@RunWith(RobolectricTestRunner::class)
class ModelParsingTest {

    /**
     * A plain Gson with no custom adapters, so only the DTOs' own name mappings apply.
     */
    private val gson = Gson()

    @Test
    fun regionTakesItsZoneByNameAndFallsBackToTheOffset() {
        // Builds the same region each time, with only the timezone name changed.
        fun region(zone: String) = Region(gson.fromJson(
            """{"region_id":3,"name":"Saint Petersburg","map_center_latitude":59.93,"map_center_longitude":30.31,
               "timezone_offset":10800,"timezone":"$zone"}""", RegionDto::class.java))

        val named = region("Asia/Ho_Chi_Minh")
        // The slug comes out as spb, though the JSON has no slug field.
        assertEquals("spb", named.slug)
        assertEquals(59.93, named.lat, 0.0)
        // A known zone name is used as is.
        assertEquals(DateTimeZone.forID("Asia/Ho_Chi_Minh"), named.dateTimeZone)

        // An unknown name falls back to the offset: 10800 s = 3 h.
        assertEquals(DateTimeZone.forOffsetHours(3), region("Nowhere/Unknown").dateTimeZone)
    }

    @Test
    fun checkinIssueKeepsTheKnownFieldsAndSurvivesAParcel() {
        val dto = gson.fromJson(
            """{"checkin_issue_id":5,"local_name":"Client is away",
               "delivery_failed_allowed_fields":["return_address","no_such_field","COLLECTION_AMOUNT"]}""",
            CheckinIssueDto::class.java)
        val issue = CheckinIssue(dto)
        // The unknown name is dropped, the order kept, and both lower- and upper-case names are
        // recognised.
        assertEquals(listOf(ReturnAddressAllowedField.RETURN_ADDRESS, ReturnAddressAllowedField.COLLECTION_AMOUNT), issue.allowedFields)

        val parcel = Parcel.obtain()
        issue.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0)
        assertEquals(issue, CheckinIssue.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun orderListReasonsAndAbandonMethodsFollowTheServerNames() {
        // The server key and the enum constant's name differ; the lookup goes by the key.
        assertEquals(OrdersHiddenReason.COURIER_IS_TEMPORARILY_BANNED, OrdersHiddenReason.getReasonForKey("Courier_Temporarily_Banned"))
        // An unknown key gives null.
        assertNull(OrdersHiddenReason.getReasonForKey("something_else"))

        // Everything but the abandon methods is fixed, so only the methods decide isAutoAbandon.
        fun state(vararg methods: String) = OrderAbandonState(OrderAbandonStatus.NORMAL, DateTime(0), null,
            methods.map { OrderAbandonMethod.fromString(it) }, null, null)
        // auto_fee_free makes the state automatic; manual alone does not.
        assertTrue(state("auto_fee_free").isAutoAbandon)
        assertFalse(state("manual").isAutoAbandon)
    }
}
