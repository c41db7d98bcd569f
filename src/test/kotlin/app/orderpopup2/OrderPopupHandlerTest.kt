/*
 * Builds OrderPopupHandler from two fakes, one per pop-up kind, that log each call into a shared
 * list, plus an order provider whose every method throws. Each test sends one pop-up through
 * received, discarded, accept and reject. It checks which fake handled each step, in what order,
 * and what ban status came back.
 */
package app.orderpopup2

import app.orderpopup3.OrderPopupGateway
import app.rejection.RejectionBanStatus
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.urgent_popup.local.UrgentOrderPopup
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import ondemand.OnDemandPopupRepository
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mibetec.model.order.OrderProviderContract

/** Each answer to a new-order pop-up goes to the server of its kind (urgent or on-demand). */
@RunWith(RobolectricTestRunner::class)
class OrderPopupHandlerTest {
    private val calls = mutableListOf<String>()

    private val urgent = object : OrderPopupGateway {
        override fun rejectSuitableOrder(orderPopup: OrderPopup) = Completable.fromAction { calls += "urgent reject" }
        override fun markPopupDisplayed(orderPopup: OrderPopup) = Completable.fromAction { calls += "urgent displayed" }
        override fun acceptOrder(orderPopup: OrderPopup) = Completable.fromAction { calls += "urgent accept" }
    }

    private val onDemand = object : OnDemandPopupRepository {
        override fun markPopupReceived(orderPopup: OrderPopup) = Completable.fromAction { calls += "on-demand received" }
        override fun markPopupReceivedTooLate(orderPopup: OrderPopup) = Completable.fromAction { calls += "on-demand too late" }
        override fun acceptOrder(orderPopup: OrderPopup) = Completable.fromAction { calls += "on-demand accept" }
        override fun rejectOrder(orderPopup: OrderPopup) = Single.just(RejectionBanStatus(true))
    }

    /**
     * A dynamic proxy that throws on any call, so these paths pass only if the handler never
     * touches the order provider.
     */
    private val orders = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OrderProviderContract::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as OrderProviderContract

    private val handler = OrderPopupHandler(urgent, onDemand, orders)

    /**
     * Only the type varies between the tests; the other arguments are fixed.
     */
    private fun popup(type: OrderPopupType) =
        UrgentOrderPopup(type, "7", "p1", DateTime.now(), DateTime.now().plusSeconds(30), null, "", "", null)

    @Test
    fun urgentAnswersGoToTheUrgentServerAndAnUrgentRejectionBansNobody() {
        val popup = popup(OrderPopupType.URGENT_TAKE)
        handler.markPopupReceived(popup).blockingAwait()
        handler.accept(popup).blockingAwait()
        // The urgent gateway's reject is a Completable, yet the handler answers with
        // RejectionBanStatus(false).
        assertEquals(RejectionBanStatus(false), handler.reject(popup).blockingGet())
        // A late urgent pop-up is not reported.
        handler.markPopupDiscarded(popup).blockingAwait()
        // Discarding an urgent pop-up logs nothing, so the log ends with the reject.
        assertEquals(listOf("urgent displayed", "urgent accept", "urgent reject"), calls)
    }

    @Test
    fun onDemandAnswersGoToTheOnDemandServerWithItsBanVerdict() {
        val popup = popup(OrderPopupType.ON_DEMAND)
        handler.markPopupReceived(popup).blockingAwait()
        // For an on-demand pop-up, discarding is reported as received too late.
        handler.markPopupDiscarded(popup).blockingAwait()
        handler.accept(popup).blockingAwait()
        // The ban status is the one the on-demand fake returned; that fake logs nothing on reject,
        // so the log holds three entries.
        assertEquals(RejectionBanStatus(true), handler.reject(popup).blockingGet())
        assertEquals(listOf("on-demand received", "on-demand too late", "on-demand accept"), calls)
    }
}
