package orderlist

import org.joda.time.DateTime
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * An entry of an order list: a single order or an order batch.
 */
interface OrderListItem {
    val uniqueId: Long
    val orderListType: OrderListItemType
    val startDate: DateTime?
    val nextDate: DateTime?
    val firstAddressLocation: GeoPoint
}
