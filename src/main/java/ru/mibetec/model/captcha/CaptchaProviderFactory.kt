/*
 * Creates a captcha handler backed by a CaptchaApi from the given builder; each call makes a new
 * provider that registers its own error handlers.
 */
package ru.mibetec.model.captcha

import captchaapi.CaptchaApi
import app.network.ApiBuilder
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract

class CaptchaProviderFactory {
    fun createProvider(builder: ApiBuilder, globalErrorHandler: GlobalErrorHandlerContract): CaptchaHandler {
        return CaptchaProvider(
            builder.createApi(CaptchaApi::class.java, ApiType.NEW_2_x, tag = "CaptchaApi"),
            globalErrorHandler,
        )
    }
}
