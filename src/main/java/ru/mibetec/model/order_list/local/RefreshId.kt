/*
 * Pairs a refresh identifier string with its item list mode and implements Serializable.
 */
package ru.mibetec.model.order_list.local

import java.io.Serializable
import ru.mibetec.model.order_list.OrderListItemsMode

data class RefreshId(val id: String, val mode: OrderListItemsMode) : Serializable
