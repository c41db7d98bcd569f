/*
 * Holds one payment row as amount and title templates and converts it to and from JSON.
 */
package ru.mibetec.model.order.local

import com.google.gson.JsonObject
import java.io.Serializable
import org.json.JSONObject
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.utils.JsonUtils

data class PaymentDetailRow(
    val amount: ApiTemplate,
    val title: ApiTemplate,
) : Serializable {
    fun toJsonObject(): JSONObject = JsonUtils.buildJsonObject {
        put("amount", amount.toJsonObject())
        put("title", title.toJsonObject())
    }

    /**
     * Converts a Gson object by serialising it to text and reparsing it with org.json.
     */
    constructor(json: JsonObject) : this(JSONObject(json.toString()))

    /**
     * amount is required; a missing title falls back to an empty ApiTemplate() rather than
     * failing.
     */
    constructor(json: JSONObject) : this(
        amount = ApiTemplate(json.getJSONObject("amount")),
        title = json.optJSONObject("title")?.let { ApiTemplate(it) } ?: ApiTemplate(),
    )

    constructor() : this(
        amount = ApiTemplate(),
        title = ApiTemplate(),
    )
}
