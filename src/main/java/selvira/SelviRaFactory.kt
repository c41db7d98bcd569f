package selvira

import app.contract.dao.ContractRepository
import app.network.ApiBuilder
import selvira.api.SelviRaApi
import ru.mibetec.base.model.network.ApiType

class SelviRaFactory {
  /**
   * Builds the interactor on an ApiType.NEW_2_x API and the shared contract repository.
   */
  fun create(builder: ApiBuilder, repository: ContractRepository): SelviRaInteractor {
    val api = builder.createApi(SelviRaApi::class.java, ApiType.NEW_2_x, tag = "SelviRaApi")
    return SelviRaRepositoryImpl(api, repository)
  }
}
