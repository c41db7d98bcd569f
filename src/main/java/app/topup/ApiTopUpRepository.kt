package app.topup

import app.network.ApiBuilder
import app.payment.TopUpBalanceApi
import app.payment.TopUpBalancePaymentPageResponse
import app.topup2.TopUpBalancePaymentPage
import com.zenberel.delivery.model.top_up.local.TopUpError
import com.zenberel.delivery.model.top_up.local.TopUpException
import fl.s_2
import java.math.BigDecimal
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.error.ApiException

class ApiTopUpRepository(
    apiBuilder: ApiBuilder
) : TopUpRepository {
    private val api = apiBuilder.createApi(TopUpBalanceApi::class.java, ApiType.NEW_2_x)

    override fun queryTopUpBalance(amount: BigDecimal?): s_2<TopUpBalancePaymentPage> {
        // A null amount passes through as null; toPlainString avoids exponent form, e.g. 1E+3 is
        // sent as "1000".
        return api.queryTopUpBalancePaymentPage(amount?.toPlainString())
            .s { mapTopUpBalance(it) }
            .C { mapTopUpError(it) }
    }

    /**
     * Only the first page is used; a null or empty page list becomes NO_DEBT_TO_PAY.
     */
    private fun mapTopUpBalance(it: TopUpBalancePaymentPageResponse): s_2<TopUpBalancePaymentPage> =
        it.pages?.firstOrNull()?.let { s_2.y(TopUpBalancePaymentPage(it)) }
            ?: s_2.q(TopUpException(TopUpError.NO_DEBT_TO_PAY))

    /**
     * TopUpException passes unchanged, ApiException is wrapped, and anything else becomes
     * UNKNOWN_ERROR.
     */
    private fun mapTopUpError(it: Throwable): s_2<TopUpBalancePaymentPage> = when (it) {
        is TopUpException -> s_2.q(it)
        is ApiException -> s_2.q(TopUpException(it))
        else -> s_2.q(TopUpException(TopUpError.UNKNOWN_ERROR))
    }
}
