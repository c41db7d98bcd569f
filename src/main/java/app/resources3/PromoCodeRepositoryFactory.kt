/*
 * Builds a PromoCodeRepository around a PromoCodeApi that the ApiBuilder creates for
 * ApiType.NEW_2_x, and passes the context along.
 */
package app.resources3

import android.content.Context
import app.network.ApiBuilder
import promocode.PromoCodeApi
import ru.mibetec.base.model.network.ApiType

class PromoCodeRepositoryFactory {
    fun create(apiBuilder: ApiBuilder, context: Context): PromoCodeRepository =
        PromoCodeRepositoryImpl(apiBuilder.createApi(PromoCodeApi::class.java, ApiType.NEW_2_x), context)
}
