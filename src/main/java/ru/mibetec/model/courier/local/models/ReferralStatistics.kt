/*
 * Holds three referral counts read from a JSON object. Wherever optIntOrNull gives null, the count
 * becomes 0, so the object always builds with non-null Ints.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.optIntOrNull

class ReferralStatistics(
    val registeredCouriersCount: Int,
    val withCompletedOrdersCount: Int,
    val withFiveCompletedOrdersCount: Int
) {

    @Throws(JSONException::class)
    constructor(obj: JSONObject) : this(
        obj.optIntOrNull("referral_link_registered_couriers_count") ?: 0,
        obj.optIntOrNull("referral_link_with_completed_orders_couriers_count") ?: 0,
        obj.optIntOrNull("referral_link_with_five_completed_orders_couriers_count") ?: 0
    )
}
