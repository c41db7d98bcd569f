/*
 * Contract for reading the order filters and saving a list of them.
 */
package orderfilter

import io.reactivex.Completable
import io.reactivex.Single
import orderfilter.OrderFilter

interface OrderFilterProvider {
    fun fetchFilters(): Single<List<OrderFilter>>

    fun saveFilters(filters: List<OrderFilter>): Completable
}
