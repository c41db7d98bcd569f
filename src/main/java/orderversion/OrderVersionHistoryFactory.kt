/*
 * Builds the order version history provider, taking its DAO from the given database and passing
 * the order source and clock through unchanged.
 */
package orderversion

import clock.TimeProvider
import ru.mibetec.model.order.OrderProviderContract
import app.db.dao.Database2
import orderversion.OrderVersionDao

class OrderVersionHistoryFactory {
    fun create(orderProvider: OrderProviderContract, database: Database2, clock: TimeProvider): OrderVersionHistoryProvider {
        return OrderVersionHistoryProviderImpl(orderProvider, database.getDao(OrderVersionDao::class.java), clock)
    }
}
