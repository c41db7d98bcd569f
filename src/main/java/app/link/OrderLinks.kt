package app.link

import com.zenberel.delivery.model.navigator.local.DirectionPoint
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

/**
 * The points of an order that are handed to the navigator apps.
 */
object OrderLinks {

    @JvmStatic
    fun pointForAddress(address: Address): DirectionPoint = DirectionPoint(address.name, address.lat, address.lon)

    /**
     * The order's addresses in their order, as a route.
     */
    @JvmStatic
    fun routeForOrder(order: Order): List<DirectionPoint> = order.addresses.map(::pointForAddress)
}
