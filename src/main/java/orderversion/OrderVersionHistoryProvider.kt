/*
 * Contract for purging one order's history and observing the version history stream.
 */
package orderversion

import io.reactivex.Completable
import io.reactivex.Observable
import versionhistory.OrderVersionHistory

interface OrderVersionHistoryProvider {
    fun purgeOrder(orderId: String): Completable

    fun observeHistory(): Observable<OrderVersionHistory>
}
