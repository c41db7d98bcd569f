package com.zenberel.delivery.ui.orders

import android.os.Looper
import api.orders.TakeOrderApi
import api.orders.TakeOrderRequest
import app.network.RetrofitApiProvider
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Signs a courier in, has them take a client's order (Tverskaya 1 -> Arbat 2) and opens its page as the order list does;
 * [placed] sees the order's id before it is taken.
 */
fun BackendRule.openTakenOrder(placed: (Long) -> Unit = {}): OrderDetailsActivity {
    val phone = "79990003344"
    ProgramStart.signIn(this, phone)
    backend.setCourierStatus(phone, "approved")
    val id = backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
    placed(id)
    RetrofitApiProvider.getInstance().createApi(TakeOrderApi::class.java).take(TakeOrderRequest("$id", null, null, false)).blockingAwait()
    val page = ProgramStart.start(OrderDetailsActivity.createListIntent(RuntimeEnvironment.getApplication(), "$id"))
    // the order comes from the server on a background thread
    val deadline = System.currentTimeMillis() + 10_000
    while ("Documents" !in ProgramStart.texts(page.window.decorView).joinToString() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // the courier's region (the navigator links take the current one)
    ProgramStart.regions()
    return page as OrderDetailsActivity
}
