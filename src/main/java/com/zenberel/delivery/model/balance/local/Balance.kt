/*
 * Holds one named account balance with an exact decimal amount, read from and written to JSON.
 * Type codes for the money total, the points total and the portal balance are defined here.
 */
package com.zenberel.delivery.model.balance.local

import java.io.Serializable
import java.math.BigDecimal

import org.json.JSONObject

import ru.mibetec.base.utils.JsonUtils

data class Balance(
    val type: String,
    val name: String,
    val isVisible: Boolean,
    val amount: BigDecimal,
    val isPointsBalance: Boolean
) : Serializable {

    /**
     * The required getters throw JSONException when a key is missing; amount is parsed from its
     * string form to keep exact decimals; isPointsBalance is true only when currency equals PNT,
     * and false when currency is absent.
     */
    constructor(json: JSONObject) : this(
        json.getString("type"),
        json.getString("local_name"),
        json.getBoolean("is_visible"),
        BigDecimal(json.getString("amount")),
        JsonUtils.getStringOrNull(json, "currency") == "PNT"
    )

    fun toJsonObject(): JSONObject {
        val res = JSONObject()
        res.put("type", type)
        res.put("local_name", name)
        res.put("is_visible", isVisible)
        // toPlainString avoids exponent notation, so a value of 1E+3 is written as 1000.
        res.put("amount", amount.toPlainString())
        return res
    }

    companion object {
        private const val serialVersionUID = -3978066772233176207L
        const val TYPE_TOTAL_MONEY = "balance_total"
        const val TYPE_TOTAL_POINTS = "balance_points"
        const val TYPE_PORTAL = "balance_portal"
    }
}
