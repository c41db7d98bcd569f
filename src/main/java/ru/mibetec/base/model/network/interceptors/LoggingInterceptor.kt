/*
 * Logs each HTTP call through OkHttp's HttpLoggingInterceptor at BODY level, which covers headers
 * and bodies. Every logged line is cut to its first 3000 characters and written as a verbose entry
 * under the given tag.
 */
package ru.mibetec.base.model.network.interceptors

import kotlin.math.min
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor(private val tag: String) : Interceptor {
    private val loggingInterceptor = HttpLoggingInterceptor { logMessage(it) }
        .apply {
            setLevel(HttpLoggingInterceptor.Level.BODY)
        }

    private fun logMessage(msg: String) {
        // Truncate long messages to at most 3000 characters.
        val safeMsg = msg.substring(0, min(3000, msg.length))
        Logger.verbose(tag, safeMsg)
    }

    override fun intercept(chain: Interceptor.Chain): Response = loggingInterceptor.intercept(chain)
}
