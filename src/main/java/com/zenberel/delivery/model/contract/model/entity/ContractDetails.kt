/*
 * Holds a sign string and a title template, built from JSON or directly, with value equality and
 * hashing over both fields.
 */
package com.zenberel.delivery.model.contract.model.entity

import org.json.JSONObject
import ru.mibetec.base.model.templates.local.ApiTemplate

class ContractDetails(
    val sign: String,
    val title: ApiTemplate
) {

    /**
     * Reads "sign" and "title"; getString and getJSONObject throw JSONException when either key is
     * missing, so a partial object is never built.
     */
    constructor(obj: JSONObject) : this(
        sign = obj.getString("sign"),
        title = ApiTemplate(obj.getJSONObject("title"))
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContractDetails) return false

        if (sign != other.sign) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sign.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "Details(sign=$sign, title=$title)"
    }

}
