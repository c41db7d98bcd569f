/*
 * Reads tap-to-go payment credentials and instruction settings from JSON.
 */
package ru.mibetec.model.order.local

import java.io.Serializable
import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils

class TapToGoSpec(
    val login: String,
    val key: String,
    val code: String?,
    val isPaymentInstructionVisible: Boolean,
    val paymentInstructionUrl: String?
) : Serializable {
    /**
     * login, secret_key and the boolean flag are required and throw when missing; access_code and
     * payment_instruction are read through JsonUtils.optString, which fills the nullable code and
     * paymentInstructionUrl.
     */
    constructor(json: JSONObject) : this(
        json.getJSONObject("account_credentials").getString("login"),
        json.getJSONObject("account_credentials").getString("secret_key"),
        JsonUtils.optString(json.getJSONObject("account_credentials"), "access_code"),
        json.getBoolean("should_show_payment_instruction_on_active_point"),
        JsonUtils.optString(json, "payment_instruction")
    )
}
