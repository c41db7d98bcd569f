package com.zenberel.delivery.ui.orders

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

/**
 * Getting display name of order
 */
fun Order.getDisplayName(strings: StringResources): String = orderName ?: strings.format(R.string.order_id_format_short, trimmedDisplayedId)
