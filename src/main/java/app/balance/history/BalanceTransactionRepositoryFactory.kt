/*
 * Builds the balance-history repository by asking the API builder for an Api client under a fixed
 * tag, then passing it, the database and the clock to BalanceTransactionsRepository.
 */
package app.balance.history

import balance.Api
import clock.TimeProvider
import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import ru.mibetec.base.model.network.ApiType

class BalanceTransactionRepositoryFactory {
    fun create(apiBuilder: ApiBuilder, database: AppDatabase2, clock: TimeProvider): BalanceHistoryRepository =
            BalanceTransactionsRepository(
                    apiBuilder.createApi(Api::class.java, ApiType.NEW_2_x, tag = "BalanceTransactionApi"),
                    database,
                    clock
            )
}
