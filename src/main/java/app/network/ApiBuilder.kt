package app.network

import com.google.gson.GsonBuilder
import ru.mibetec.base.model.network.ApiType

/**
 * Builds a Retrofit implementation of an API interface against the app's server, of the given [ApiType].
 */
interface ApiBuilder {

    /**
     * [tag] names the API in the network log.
     */
    fun <T> createApi(
        api: Class<T>,
        apiType: ApiType = ApiType.NEW_2_x,
        gsonBuilder: GsonBuilder = GsonBuilder(),
        tag: String = api.simpleName,
    ): T
}
