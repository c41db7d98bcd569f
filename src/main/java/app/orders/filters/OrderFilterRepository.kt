/*
 * Fetches order filters from the backend as OrderFilter models and saves them back, mapping each
 * filter to its id, enabled flag and threshold.
 */
package app.orders.filters

import orderfilter.OrderFilterProvider
import filterapi.OrderFilterApi
import filterapi.OrderFilterParams
import filterapi.OrderFiltersResponse
import filterapi.SaveOrderFiltersRequest
import io.reactivex.Completable
import io.reactivex.Single
import orderfilter.OrderFilter

class OrderFilterRepository(
    private val api: OrderFilterApi,
) : OrderFilterProvider {

    override fun fetchFilters(): Single<List<OrderFilter>> {
        return api.queryOrderFilters().map(::mapResponse)
    }

    override fun saveFilters(filters: List<OrderFilter>): Completable {
        return api.saveOrderFilters(
            SaveOrderFiltersRequest(
                filters = filters.map {
                    OrderFilterParams(
                        id = it.id,
                        enabled = it.isApplied,
                        threshold = it.value?.toPlainString(),
                    )
                }
            )
        )
    }

    private fun mapResponse(response: OrderFiltersResponse): List<OrderFilter> = response.filters.map(::OrderFilter)

}
