/*
 * Fetches a top-up balance payment page from the API and turns every failure into a
 * TopUpException, so callers only handle one error type.
 */
package app.topup

import app.network.ApiBuilder
import app.payment.TopUpBalanceApi
import app.payment.TopUpBalancePaymentPageResponse
import app.topup2.TopUpBalancePaymentPage
import com.zenberel.delivery.model.top_up.local.TopUpError
import com.zenberel.delivery.model.top_up.local.TopUpException
import io.reactivex.Single
import java.math.BigDecimal
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.error.ApiException

class ApiTopUpRepository(
    apiBuilder: ApiBuilder
) : TopUpRepository {
    private val api = apiBuilder.createApi(TopUpBalanceApi::class.java, ApiType.NEW_2_x)

    override fun queryTopUpBalance(amount: BigDecimal?): Single<TopUpBalancePaymentPage> {
        // A null amount is sent as null; otherwise toPlainString avoids exponent notation, so 1E+3
        // goes out as 1000.
        return api.queryTopUpBalancePaymentPage(amount?.toPlainString())
            .flatMap { mapTopUpBalance(it) }
            .onErrorResumeNext { mapTopUpError(it) }
    }

    /**
     * Only the first page is used; a null or empty page list fails with NO_DEBT_TO_PAY.
     */
    private fun mapTopUpBalance(it: TopUpBalancePaymentPageResponse): Single<TopUpBalancePaymentPage> =
        it.pages?.firstOrNull()?.let { Single.just(TopUpBalancePaymentPage(it)) }
            ?: Single.error(TopUpException(TopUpError.NO_DEBT_TO_PAY))

    /**
     * A TopUpException raised by the mapping step passes through unchanged instead of being
     * wrapped a second time.
     */
    private fun mapTopUpError(it: Throwable): Single<TopUpBalancePaymentPage> = when (it) {
        is TopUpException -> Single.error(it)
        is ApiException -> Single.error(TopUpException(it))
        else -> Single.error(TopUpException(TopUpError.UNKNOWN_ERROR))
    }
}
