/*
 * Builds a ContractPointRepository on a ContractPointApi made with ApiType.NEW_2_x and returns it
 * as a PhotoUploader.
 */
package daltatro

import app.network.ApiBuilder
import clock.TimeProvider
import zensaro.ContractPointApi
import ru.mibetec.base.model.network.ApiType

class ContractPointRepositoryFactory {
    fun create(apiBuilder: ApiBuilder, clock: TimeProvider): PhotoUploader {
        return ContractPointRepository(
            apiBuilder.createApi(ContractPointApi::class.java, ApiType.NEW_2_x),
            clock
        )
    }
}
