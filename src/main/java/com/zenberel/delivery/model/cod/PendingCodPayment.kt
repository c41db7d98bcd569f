package com.zenberel.delivery.model.cod

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * timestamp drives the four-hour expiry. Saved cards are looked up by order and address.
 */
class PendingCodPayment(
        // идентификатор платежа
    val paymentId: Int,
        // идентификатор заказа
    val orderId: String,
        // идентификатор точки
    val addressId: String,
        // данные платежа
    val data: JSONObject,
        // время инициации платежа
    val timestamp: DateTime,
)
