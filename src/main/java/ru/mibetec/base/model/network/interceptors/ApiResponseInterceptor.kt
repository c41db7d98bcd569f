package ru.mibetec.base.model.network.interceptors

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import org.joda.time.DateTime

import app.network.ApiResponse
import clock.ServerClock
import api.ApiError
import session.SessionProvider
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract.Action

/**
 * Преобразование ответа от сервера.
 *
 */
class ApiResponseInterceptor(
    private val sessionProvider: SessionProvider,
    private val globalErrorHandler: GlobalErrorHandlerContract,
) : Interceptor {
    private val gson = GsonBuilder().create()

    override fun intercept(chain: Interceptor.Chain): Response {
        //  выполняем запрос и оборачиваем сетевые ошибки в ApiError
        val originalResponse = try {
            // Only IOException becomes NETWORK_ERROR. Other exceptions propagate unchanged.
            chain.proceed(chain.request())
        } catch (e: IOException) {
            throw ApiException(
                ApiError(setOf(ApiErrorCode.NETWORK_ERROR)),
            )
        }

        //  обрабатываем только JSON, на всё оставшееся кладём
        if (originalResponse.body()?.contentType()?.type() == "application" &&
            originalResponse.body()?.contentType()?.subtype() == "json"
        ) {
            // Reading consumes the body, so a successful response is rebuilt from this string.
            val bodyString: String
            val apiResponse: ApiResponse
            try {
                //  читаем тело
                bodyString = readBody(originalResponse.body()!!)
                //  разбираем json
                val response = gson.fromJson(bodyString, JsonElement::class.java)
                apiResponse = gson.fromJson(response, ApiResponse::class.java)
            } catch (e: Exception) {
                // Any read or parse failure becomes an ApiError built with no arguments.
                throw ApiException(
                    ApiError(),
                )
            }

            //  актуализируем время
            updateServerTime(apiResponse.serverTime)
            //  обновляем сессию: only from the answer to a request sent with the current one (one sent signed out before
            //  the sign-in's answer keeps the session the sign-in took), read and taken at once: no other answer's comes between
            synchronized(sessionProvider) {
                if (chain.request().header("X-DV-Session") == sessionProvider.session) updateSession(apiResponse.session)
            }

            return if (apiResponse.isSuccessful) {
                //  успешен
                originalResponse
                    .newBuilder()
                    .body(ResponseBody.create(originalResponse.body()?.contentType(), bodyString))
                    .build()
            } else {
                // Unknown names map to UNKNOWN_ERROR and duplicates merge. A missing or empty list
                // yields {UNKNOWN_ERROR}.
                val errors = apiResponse.errors
                    ?.map(ApiErrorCode::fromName)
                    ?.takeIf(List<ApiErrorCode>::isNotEmpty)
                    ?.toSet()
                    ?: setOf(ApiErrorCode.UNKNOWN_ERROR)

                // Only RETRY resends the request. The resent response goes back unparsed: errors
                // are not thrown and time and session are not updated.
                if (globalErrorHandler.handleErrorCodes(errors) != Action.RETRY) {
                    throw ApiException(ApiError(errors, apiResponse.parameterWarnings, apiResponse.message))
                }

                val builder = chain.request().newBuilder()
                // This replaces the old session with the provider's current one; a request sent
                // signed out (the sign-in's code after a captcha) goes again without one.
                builder.removeHeader("X-DV-Session")
                sessionProvider.session?.let { builder.addHeader("X-DV-Session", it) }

                chain.proceed(builder.build())
            }
        } else {
            return originalResponse
        }
    }

    private fun readBody(body: ResponseBody): String {
        return body.source().use {
            // Buffers the whole body, then reads a clone. The source is closed afterwards.
            it.request(java.lang.Long.MAX_VALUE)
            it.buffer().clone().readString(Charset.forName("UTF-8"))
        }
    }

    private fun updateServerTime(time: String?) {
        try {
            // A null time throws here and is ignored along with parse errors.
            val dateTime = DateTime.parse(time!!)
            ServerClock.syncTo(dateTime)
        } catch (e: Exception) {
            //  отсутствующее или некорректное время игнорируем
        }
    }

    /**
     * Runs for every JSON response to a request sent with the current session, failed ones
     * included. A response without a session passes null.
     */
    private fun updateSession(session: String?) {
        sessionProvider.setSession(session)
    }
}
