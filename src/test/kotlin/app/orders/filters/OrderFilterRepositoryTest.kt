/*
 * Signs in on a BackendRule server, then saves and refetches order filters through the repository
 * the factory builds. It checks that the applied flags and the buyout amount come back as saved.
 */
package app.orders.filters

import app.network.RetrofitApiProvider
import backend.BackendRule
import backend.signIn
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mibetec.model.order_filter.local.OrderFilterType

/** The order filters a courier saves are the ones the server gives back, a buyout limit with its amount. */
@RunWith(RobolectricTestRunner::class)
class OrderFilterRepositoryTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun savedFiltersComeBackAndAClearedBuyoutLosesItsAmount() {
        server.signIn("79990004455")
        val filters = OrderFilterRepositoryFactory().create(RetrofitApiProvider.getInstance())

        val loaded = filters.fetchFilters().blockingGet()
        val buyout = loaded.first { it.type == OrderFilterType.FILTER_BUYOUT_AMOUNT }
        val thermobox = loaded.first { it.type == OrderFilterType.FILTER_THERMOBOX }
        filters.saveFilters(loaded.map {
            // when compares with equals, so these branches match the loaded filters themselves,
            // and copy changes only the named fields.
            when (it) {
                buyout -> it.copy(isApplied = true, value = BigDecimal("1E+3"))
                thermobox -> it.copy(isApplied = true)
                else -> it
            }
        }).blockingAwait()

        val saved = filters.fetchFilters().blockingGet()
        // BigDecimal.equals counts scale, so this checks that the amount returns as plain 1000,
        // not as the 1E+3 that was sent.
        assertEquals(BigDecimal("1000"), saved.first { it.id == buyout.id }.value)
        // The filter order is kept, and the third filter, left untouched, is still unapplied.
        assertEquals(listOf(true, true, false), saved.map { it.isApplied })

        // Clearing the buyout sends a null amount, and the refetch must show it cleared too.
        filters.saveFilters(saved.map { if (it.id == buyout.id) it.copy(isApplied = false, value = null) else it }).blockingAwait()
        val cleared = filters.fetchFilters().blockingGet().first { it.id == buyout.id }
        assertEquals(false, cleared.isApplied)
        assertEquals(null, cleared.value)
    }
}
