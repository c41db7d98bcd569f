/*
 * Builds the bank API client from the shared ApiBuilder and returns it, with the database and
 * clock, wrapped in a BankRepository.
 */
package bank

import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import bank2.BankApi
import clock.TimeProvider
import ru.mibetec.base.model.network.ApiType

class BankRepositoryFactory {

    fun createBankRepository(apiBuilder: ApiBuilder, database: AppDatabase2, clock: TimeProvider): BankProvider {
        val apiService = apiBuilder.createApi(BankApi::class.java, ApiType.NEW_2_x, tag = "BankApi")
        return BankRepository(apiService, database, clock)
    }
}
