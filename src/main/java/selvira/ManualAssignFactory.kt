/*
 * Builds the manual-assign API client from the given builder, then pairs it with the contract
 * repository in ManualAssignRepositoryImpl, which callers receive only as a
 * ManualAssignInteractor.
 */
package selvira

import app.contract.dao.ContractRepository
import app.network.ApiBuilder
import selvira.api.ManualAssignApi
import ru.mibetec.base.model.network.ApiType

class ManualAssignFactory {
  fun create(builder: ApiBuilder, repository: ContractRepository): ManualAssignInteractor {
    val api = builder.createApi(ManualAssignApi::class.java, ApiType.NEW_2_x, tag = "ManualAssignApi")
    return ManualAssignRepositoryImpl(api, repository)
  }
}
