/*
 * Builds an OrderListState by passing the caller's providers, database and clock to
 * OrderListRepository, along with two API clients that ApiBuilder creates on each call: one for
 * the NEW_2_x API type and one for LEGACY_1_x, both under the same tag.
 */
package app.factory

import available.items.LegacyOrderListApi
import available.items.NewApi
import app.db.dao.Database2
import app.network.ApiBuilder
import appconfig.AppConfigRepository
import clock.TimeProvider
import courier.CourierRepository
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order_batch.OrderBatchRepository

class RepositoryFactory {
  fun createRepository(
    courierProvider: CourierRepository,
    orderProvider: OrderProviderContract,
    orderBatchProvider: OrderBatchRepository,
    appConfigProvider: AppConfigRepository,
    apiBuilder: ApiBuilder,
    database: Database2,
    clock: TimeProvider,
  ): OrderListState {
    // Arguments are positional, so their order must match OrderListRepository's constructor, with
    // the new API client before the legacy one.
    return OrderListRepository(
      courierProvider,
      orderProvider,
      orderBatchProvider,
      appConfigProvider,
      apiBuilder.createApi(
        NewApi::class.java,
        ApiType.NEW_2_x,
        tag = "OrderListApi"
      ),
      apiBuilder.createApi(
        LegacyOrderListApi::class.java,
        ApiType.LEGACY_1_x,
        tag = "OrderListApi"
      ),
      database,
      clock,
    )
  }
}
