package app.topup

import app.network.RetrofitApiProvider
import backend.BackendRule
import backend.signIn
import com.zenberel.delivery.model.top_up.local.TopUpError
import com.zenberel.delivery.model.top_up.local.TopUpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.net.URL

/** A top-up payment page comes from the server; paying it there puts the amount on the courier's balance. */
@RunWith(RobolectricTestRunner::class)
class TopUpRepositoryTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun paidPageTopsUpTheBalanceAndWithoutDebtThereIsNothingToPay() {
        server.signIn("79990007788")
        val topUp = TopUpRepositoryFactory().createTopUpRepository(RetrofitApiProvider.getInstance())

        val page = topUp.queryTopUpBalance(BigDecimal("200")).blockingGet()
        assertTrue(URL(page.paymentFormUrl).readText().contains("Pay 200"))
        // The web view follows the page's pay link, which ends on the success page.
        assertEquals("Paid", Regex("<h1>(.*)</h1>").find(URL(page.paymentFormUrl + "/confirm").readText())!!.groupValues[1])
        assertEquals(page.successUrl, page.paymentFormUrl + "/success")
        assertEquals("200.00", server.backend.balanceOf("79990007788"))

        try {
            topUp.queryTopUpBalance(null).blockingGet()
            fail("a page to pay a debt that there is not")
        } catch (e: TopUpException) {
            assertEquals(TopUpError.NO_DEBT_TO_PAY, e.error)
        }
    }
}
