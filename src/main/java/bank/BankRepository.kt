/*
 * Serves the bank list through a network resource built from the API, database and clock, and
 * sends withdrawal requests straight to the API.
 */
package bank

import app.db.dao.Database
import bank2.BankApi
import bank2.WithdrawRequest
import clock.TimeProvider
import com.zenberel.delivery.model.banks.local.Bank
import com.zenberel.delivery.model.banks.local.BankListNetworkResource
import io.reactivex.Completable
import ru.mibetec.base.model.network_resource.NetworkResource
import java.math.BigDecimal

class BankRepository(
    private val api: BankApi,
    database: Database,
    clock: TimeProvider
) : BankProvider {

    override val bankListNetworkResource: NetworkResource<List<Bank>> = BankListNetworkResource(api, database, clock)

    /**
     * Forces the network to be preferred and drops the fetched list, so callers only learn whether
     * the refresh finished or failed.
     */
    override fun refresh(): Completable =
        bankListNetworkResource
            .retrieveCurrentData(source = NetworkResource.Source.PREFER_NETWORK)
            .ignoreElement()

    /**
     * toPlainString keeps exponent notation out of the request, so an amount of 1E+3 is sent as
     * "1000".
     */
    override fun requestWithdraw(amount: BigDecimal): Completable =
        api.withdraw(WithdrawRequest(amount = amount.toPlainString()))
}
