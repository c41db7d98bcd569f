/*
 * Parses a commission breakdown from JSON into an optional total, a list of detail rows and the
 * amount to pay.
 */
package ru.mibetec.model.order.local

import java.io.Serializable
import java.math.BigDecimal
import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils

data class CommissionDetails(
    val total: PaymentDetails?,
    val detalization: ArrayList<PaymentDetails>,
    val payment: PaymentDetails,
) : Serializable {
    data class PaymentDetails(val title: String, val amount: BigDecimal) : Serializable {
        /**
         * Both fields are required; amount is read as a string and converted, so a value such as
         * "12.50" keeps its exact decimal scale.
         */
        constructor(json: JSONObject) : this(
            title = json.getString("title"),
            amount = json.getString("amount").toBigDecimal(),
        )
    }

    /**
     * Only "total" may be absent, which gives null; a missing "details" or "to_pay" makes the
     * org.json getters throw.
     */
    constructor(json: JSONObject) : this(
        total = JsonUtils.optJSONObject(json, "total")?.let { PaymentDetails(it) },
        detalization = ArrayList(JsonUtils.mapArray(json.getJSONArray("details")) { PaymentDetails(it) }),
        payment = PaymentDetails(json.getJSONObject("to_pay")),
    )
}
