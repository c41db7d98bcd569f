/*
 * Builds a ContractRepository whose API is created with ApiType.NEW_2_x and the "ContractApi" tag,
 * and whose DAO comes from the given database.
 */
package app.contract.dao

import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.model.network.ApiType

class ContractRepositoryFactory {

    fun create(builder: ApiBuilder, database: AppDatabase2, manager: AuthorizationManager): ContractRepository {
        return ContractRepository(
            api = builder.createApi(ContractApi::class.java, ApiType.NEW_2_x, tag = "ContractApi"),
            dao = database.getDao(ContractDao::class.java),
            manager = manager
        )
    }
}
