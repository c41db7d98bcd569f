package ru.mibetec.base.model.network.interceptors

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.Consts

import app.network.UserAgent
import session.SessionProvider

/**
 * Генератор запроса для устаревшего API.
 */
class LegacyGenericParametersInterceptor(
    private val agent: UserAgent,
    private val deviceIdProvider: DeviceIdProvider2,
    private val sessionProvider: SessionProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Device-Id is removed and then added, leaving exactly one value. User-Agent is appended,
        // so any existing User-Agent header stays alongside it.
        val requestBuilder = originalRequest.newBuilder()
            .addHeader("User-Agent", agent.getUserAgent())
            .removeHeader("X-DV-Device-Id")
            .addHeader("X-DV-Device-Id", deviceIdProvider.deviceId)
        // This adds the session even if the request already carries one, unlike
        // HeadersInterceptor.
        sessionProvider.session?.let { sid ->
            requestBuilder.addHeader("X-DV-Session", sid)
        }
        appendParameters(
            requestBuilder,
            chain,
            Pair("v", Consts.BASE_API_URL)
        )
        return chain.proceed(requestBuilder.build())
    }

    private fun appendParameters(
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain,
        vararg parameters: Pair<String, String>
    ) {
        // Only GET gets query parameters. Every other method has its body rewritten as a form
        // POST.
        if (chain.request().method().equals("GET", ignoreCase = true)) {
            appendQueryParameters(requestBuilder, chain, *parameters)
        } else {
            appendPostParameters(requestBuilder, chain, *parameters)
        }
    }

    private fun appendQueryParameters(
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain,
        vararg parameters: Pair<String, String>
    ) {
        val originalUrlBuilder = chain.request().url().newBuilder()
        parameters.forEach { parameter ->
            originalUrlBuilder.addQueryParameter(parameter.first, parameter.second)
        }
        requestBuilder.url(originalUrlBuilder.build())
    }

    private fun appendPostParameters(
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain,
        vararg parameters: Pair<String, String>
    ) {
        val postBuffer = Buffer()
        // A missing body reads as "", so the result starts with "&". A body "a=1" becomes
        // "a=1&v=<value>".
        chain.request().body()?.writeTo(postBuffer)
        val body = postBuffer.readUtf8()
        // Names and values are joined as given. Unlike the GET path, no URL encoding is applied
        // here.
        val params = parameters.map { "${it.first}=${it.second}" }.joinToString("&")
        // This replaces the original content type and method with a form-encoded POST.
        requestBuilder.post(
            RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded"),
                "$body&$params"
            )
        )
    }
}
