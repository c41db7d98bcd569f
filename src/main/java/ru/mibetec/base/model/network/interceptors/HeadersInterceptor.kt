package ru.mibetec.base.model.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

import app.network.UserAgent
import session.SessionProvider
import ru.mibetec.base.model.device_id.DeviceIdProvider2

/**
 * Генерация стандартных хедеров всех запросов к API.
 *
 */
class HeadersInterceptor(
    private val agent: UserAgent,
    private val deviceIdProvider: DeviceIdProvider2,
    private val sessionProvider: SessionProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Device-Id is replaced so only one value is sent. User-Agent is appended.
        val requestBuilder = originalRequest.newBuilder()
            .addHeader("User-Agent", agent.getUserAgent())
            .removeHeader("X-DV-Device-Id")
            .addHeader("X-DV-Device-Id", deviceIdProvider.deviceId)
        // A session header already on the request is kept, for example on the retry from
        // ApiResponseInterceptor.
        if (chain.request().header("X-DV-Session") == null) {
            sessionProvider.session?.let { sid ->
                requestBuilder.addHeader("X-DV-Session", sid)
            }
        }
        return chain.proceed(requestBuilder.build())
    }
}
