/*
 * Handles an order-completed push: when the order status is COMPLETED, it sends a first-order or
 * repeat-order analytics event based on the courier's order count, then on the main thread records
 * the order for review prompting.
 */
package orderevents

import com.zenberel.delivery.DApplication
import org.json.JSONObject
import app.review.PreferencesAppReviewProvider
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FirstOrderCompletedEvent
import ru.mibetec.model.analytics.events.OrderCompletedEvent
import ru.mibetec.model.order.local.Order
import app.tasks.TaskExecutors

object OrderCompletedTracker {
    // Notify the review provider and refresh the UI if a review should be requested
    private fun updateAppIfNeeded(orderId: String) {
        val appReviewProvider = PreferencesAppReviewProvider.instance
        appReviewProvider.onOrderCompleted(orderId)

        if (appReviewProvider.shouldAskForReview()) {
            DApplication.getInstance2().refreshActivityUi()
        }
    }

    fun handleOrderCompletedPush(json: JSONObject, userLabel: String) {
        val statusStr = json.getJSONObject("order").getString("status")
        val orderStatus = Order.Type.fromValue(statusStr)
        // getString throws JSONException for a missing key, and order_id is read before the status
        // check, so a push without it throws even when not COMPLETED.
        val orderId = json.getJSONObject("order").getString("order_id")
        if (orderStatus != Order.Type.COMPLETED) return

        val courierJson = json.getJSONObject("courier")
        val ordersCount = courierJson.getInt("orders_count")
        // A count of 0 or below sends no event.
        when {
            ordersCount == 1 -> Analytics.track(FirstOrderCompletedEvent(orderId))
            ordersCount > 1 -> Analytics.track(OrderCompletedEvent(orderId))
        }

        TaskExecutors.getMainThreadExecutor().execute {
            updateAppIfNeeded(orderId)
        }
    }
}
