/*
 * Calls on an order pop-up: reporting its receipt on time or too late, accepting it, and rejecting
 * it, which answers with a rejection ban status.
 */
package ondemand

import app.rejection.RejectionBanStatus
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import io.reactivex.Completable
import io.reactivex.Single

interface OnDemandPopupRepository {
    fun markPopupReceived(orderPopup: OrderPopup): Completable

    fun markPopupReceivedTooLate(orderPopup: OrderPopup): Completable

    fun acceptOrder(orderPopup: OrderPopup): Completable

    fun rejectOrder(orderPopup: OrderPopup): Single<RejectionBanStatus>
}
