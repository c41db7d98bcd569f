package daltatro

import app.network.ApiBuilder
import clock.TimeProvider
import zensaro.ZensaRoApi
import ru.mibetec.base.model.network.ApiType

class ZensaRoRepositoryFactory {
    fun create(apiBuilder: ApiBuilder, clock: TimeProvider): PhotoUploader {
        // Builds the repository against the NEW_2_x API version, with the given clock.
        return ZensaRoRepository(
            apiBuilder.createApi(ZensaRoApi::class.java, ApiType.NEW_2_x),
            clock
        )
    }
}
