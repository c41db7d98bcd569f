package ru.mibetec.base.model.network.interceptors

import app.api.response.BaseResponse
import clock.ServerClock
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import api.ApiError
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.joda.time.DateTime
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import session.SessionProvider

internal class ApiErrorInterceptor(
    private val sessionProvider: SessionProvider,
    private val globalErrorHandler: GlobalErrorHandlerContract
) : Interceptor {

    private val gson = GsonBuilder().create()

    /**
     * Buffers the entire body and reads a copy of the buffer as UTF-8; the returned response gets
     * a new body built from this string.
     */
    private fun ResponseBody.readBodyString(): String {
        val peekSource = source()
        return peekSource.use {
            it.request(Long.MAX_VALUE)
            val buffer = it.buffer.clone()
            buffer.readString(Charset.forName("UTF-8"))
        }
    }

    private fun saveServerTime(time: String?) {
        try {
            // A null or unparsable server time throws here and is ignored, so a bad time header
            // never fails the request.
            val timeInUTC = DateTime.parse(time!!)
            ServerClock.syncTo(timeInUTC)
        } catch (e: Exception) {
        }
    }

    private fun updateSessionToken(sessionToken: String) {
        sessionProvider.setSession(sessionToken)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            // Any transport failure is reported as NETWORK_ERROR rather than as an IOException.
            throw ApiException(ApiError(setOf(ApiErrorCode.NETWORK_ERROR)))
        }

        val contentType = originalResponse.body()?.contentType()

        // Перехватываем только application/json ответы
        if (contentType?.type() != "application" || contentType.subtype() != "json") {
            return originalResponse
        }

        val bodyString: String
        val response = try {
            val body = originalResponse.body()!!
            bodyString = body.readBodyString()

            val jsonElement = gson.fromJson(bodyString, JsonElement::class.java)
            gson.fromJson(jsonElement, BaseResponse::class.java)
        } catch (e: Exception) {
            // A body that is not valid JSON or does not map to BaseResponse becomes an ApiError
            // with no codes.
            throw ApiException(ApiError())
        }

        // Clock and session token are updated before the success check, so error responses still
        // refresh them.
        saveServerTime(response.serverDatetime)

        response.session?.let {
            updateSessionToken(it)
        }

        if (!response.isFailed) {
            return originalResponse.newBuilder()
                .body(ResponseBody.create(originalResponse.body()?.contentType(), bodyString))
                .build()
        }

        // An empty code list maps to UNKNOWN_ERROR, so the handler always gets at least one error.
        val errors = response.errorCodes
            .map { Consts.Errors.fromCode(it) }
            .takeIf { it.isNotEmpty() }
            ?: listOf(Consts.Errors.UNKNOWN_ERROR)
        val errorsAction = globalErrorHandler.handleErrors(errors)
        return when (errorsAction) {
            // RETRY reruns the whole request recursively; any other action throws the mapped
            // errors.
            GlobalErrorHandlerContract.Action.RETRY -> intercept(chain)
            else -> throw LegacyApiException(errors)
        }
    }
}
