/*
 * Redirects requests whose URL matches a balancer entry to that entry's base URL with the entry's
 * probability, keeping the path and query. Entries are checked in provider order on every request,
 * and a request that gets no redirect goes on unchanged.
 */
package ru.mibetec.base.model.network.interceptors

import java.net.URI
import java.util.Random

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

import country.BalancerProvider

/**
 * Перенаправление части запросов на другие API.
 */
class BalancerInterceptor(
    private val balancerProvider: BalancerProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalUrl = request.url().toString()
        val redirectUrl = resolveBalancedUrl(originalUrl)
        val newRequest = if (redirectUrl != null) {
            request.newBuilder().url(redirectUrl).build()
        } else {
            request
        }
        return chain.proceed(newRequest)
    }

    private fun resolveBalancedUrl(url: String): HttpUrl? {
        val entries = balancerProvider.items
        for (entry in entries) {
            val matcher = entry.pathPattern.matcher(url)
            if (matcher.find()) {
                // A matching entry with a share of 0.0 ends the search, so no later entry can
                // redirect this URL.
                if (entry.probability == 0.0) {
                    return null
                }
                val random = Random()
                // nextDouble() gives 0.0 until 1.0. A share of 0.5 passes on half of the draws,
                // and a share of 1.0 always passes.
                if (random.nextDouble() < entry.probability) {
                    val javaUrl = URI(url)
                    val urlBuilder = StringBuilder()
                    urlBuilder.append(entry.baseUrl)
                    if (javaUrl.path != null && !javaUrl.path.isBlank()) {
                        urlBuilder.append(javaUrl.rawPath)
                    }
                    if (javaUrl.query != null && !javaUrl.query.isBlank()) {
                        urlBuilder.append("?")
                        urlBuilder.append(javaUrl.rawQuery)
                    }
                    // HttpUrl.parse gives null for a string it cannot parse, and the caller then
                    // keeps the original request.
                    return HttpUrl.parse(urlBuilder.toString())
                }
            }
        }
        // Reached when nothing matched or every matching draw failed, because a failed draw moves
        // on to the next entry.
        return null
    }
}
