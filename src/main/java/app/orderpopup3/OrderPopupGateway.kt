/*
 * Declares three calls that each take an OrderPopup and return a Completable, so callers learn
 * only completion or error.
 */
package app.orderpopup3

import com.zenberel.delivery.model.order_popup.local.OrderPopup
import io.reactivex.Completable

/**
 * Server calls for urgent (suitable order) popups.
 */
interface OrderPopupGateway {
    fun rejectSuitableOrder(orderPopup: OrderPopup): Completable

    fun markPopupDisplayed(orderPopup: OrderPopup): Completable

    fun acceptOrder(orderPopup: OrderPopup): Completable
}
