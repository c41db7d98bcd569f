/*
 * Declares the bank list as a network resource, a Completable refresh, and a withdrawal of a
 * BigDecimal amount.
 */
package bank

import com.zenberel.delivery.model.banks.local.Bank
import io.reactivex.Completable
import ru.mibetec.base.model.network_resource.NetworkResource
import java.math.BigDecimal

interface BankProvider {
    val bankListNetworkResource: NetworkResource<List<Bank>>

    fun refresh(): Completable

    fun requestWithdraw(amount: BigDecimal): Completable
}
