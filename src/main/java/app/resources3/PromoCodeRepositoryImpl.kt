/*
 * Wraps the promo-code API in RxJava Completables. Validation turns a response that carries
 * warnings into an ApiException error. Submission discards the response body and records an
 * analytics event. Errors raised by the API calls themselves pass through unchanged.
 */
package app.resources3

import android.content.Context
import api.ApiError
import promocode.PromoCodeApi
import promocode.PromoCodeRequest
import promocode.PromoCodeResponse
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PromoCodeActivationEvent

class PromoCodeRepositoryImpl(
    private val api: PromoCodeApi,
    context: Context
) : PromoCodeRepository {

    override fun validatePromoCode(promoCode: String): io.reactivex.Completable =
        api.validatePromoCode(PromoCodeRequest(promoCode))
                .flatMapCompletable { mapValidationResponse(it) }

    /**
     * doOnComplete fires only after a successful submission, so failed attempts produce no
     * analytics event.
     */
    override fun submitPromoCode(promoCode: String): io.reactivex.Completable =
        api.submitPromoCode(PromoCodeRequest(promoCode))
                .ignoreElement()
                .doOnComplete { logPromoActivated(promoCode) }

    private fun logPromoActivated(key: String) {
        Analytics.track(PromoCodeActivationEvent(key))
    }

    /**
     * Null or empty warnings complete normally. Otherwise each warning string is mapped to an
     * ApiErrorCode, the set collapses duplicate codes, and parameter warnings are passed along as
     * they are.
     */
    private fun mapValidationResponse(response: PromoCodeResponse): io.reactivex.Completable {
        return if (response.warnings.isNullOrEmpty()) {
            io.reactivex.Completable.complete()
        } else {
            val apiError = ApiError(
                response.warnings.map { it.toErrorCode() }.toSet(),
                response.parameterWarnings)
            io.reactivex.Completable.error(ApiException(apiError))
        }
    }

    /**
     * Compares the string with each constant's toString, ignoring case; text that matches no
     * constant becomes UNKNOWN_ERROR.
     */
    private fun String.toErrorCode(): ApiErrorCode {
        return ApiErrorCode.values().find { it.toString().equals(this, ignoreCase = true) } ?:
            ApiErrorCode.UNKNOWN_ERROR
    }
}
