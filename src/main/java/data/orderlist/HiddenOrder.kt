package data.orderlist

import org.joda.time.DateTime
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * An order list item the courier hid, kept in the ArchiveItemRecord table from [addedToArchive] on.
 */
data class HiddenOrder(
    val id: Long,
    val type: OrderListItemType,
    val addedToArchive: DateTime,
)
