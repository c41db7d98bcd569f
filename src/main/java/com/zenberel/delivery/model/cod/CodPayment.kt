/*
 * Serializable payment variants: plain Cash, Card with JSON data plus order and address ids, or
 * Link with a link string. create maps optional payment info onto one of these variants.
 */
package com.zenberel.delivery.model.cod

import codapi.CodPaymentDto.CodPaymentInfo
import java.io.Serializable
import org.json.JSONObject
import ru.mibetec.model.order.local.CodPaymentType

sealed class CodPayment : Serializable {

    object Cash : CodPayment()
    class Card(
        val id: Int,
        val data: JSONObject,
        val orderId: String,
        val addressId: String
    ) : CodPayment()

    class Link(val id: Int, val link: String) : CodPayment()

    companion object {
        /**
         * No info gives Cash. The IBOX type needs non-null data parsed as JSON, and any other type
         * needs a link or it throws IllegalArgumentException.
         */
        fun create(info: CodPaymentInfo?, oid: String, aid: String): CodPayment = when {
            info == null -> Cash
            info.type == CodPaymentType.IBOX -> {
                Card(info.id, JSONObject(info.data!!), oid, aid)
            }
            else -> Link(info.id, info.link ?: throw IllegalArgumentException("field 'link' can't be null for ${info.type}"))
        }
    }
}
