/*
 * Holds a buyout amount together with the title displayed for it.
 */
package com.zenberel.delivery.ui.order_filter

import java.math.BigDecimal

data class BuyoutOption(
    val amount: BigDecimal,
    val title: CharSequence
)
