/*
 * Takes a nullable BigDecimal amount and emits one TopUpBalancePaymentPage.
 */
package app.topup

import app.topup2.TopUpBalancePaymentPage
import io.reactivex.Single
import java.math.BigDecimal

interface TopUpRepository {
    fun queryTopUpBalance(amount: BigDecimal?): Single<TopUpBalancePaymentPage>
}
