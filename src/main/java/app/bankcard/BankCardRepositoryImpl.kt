/*
 * Serves bank card binding by delegating to a payment.binding.BankCardApi built by ApiBuilder for
 * ApiType.NEW_2_x. After each successful network reply the current courier is refreshed. Then the
 * raw reply becomes a BankCardBindingPage or, for unbinding, a Completable.
 */
package app.bankcard

import app.bankcard2.BankCardBindingPage
import app.network.ApiBuilder
import com.zenberel.delivery.model.AuthorizationManager
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException

class BankCardRepositoryImpl(
    private val manager: AuthorizationManager,
    builder: ApiBuilder
) : BankCardApi {

    /**
     * Built once, when the repository is constructed, and shared by both calls.
     */
    private val bankCardApi: payment.binding.BankCardApi =
        builder.createApi(payment.binding.BankCardApi::class.java, ApiType.NEW_2_x, tag = "BankCardApi")

    override fun requestBankCardBindingPage(): Single<BankCardBindingPage> {
        return bankCardApi.requestBankCardBindingPage()
            .doOnSuccess { manager.currentCourier?.update() }
            .map { BankCardBindingPage(it) }
    }

    override fun unbindBankCard(): Completable {
        // doOnSuccess runs before the success check below, so the courier is refreshed even when
        // the reply reports failure.
        return bankCardApi.unbindBankCard()
            .doOnSuccess { AuthorizationManager.getInstance().currentCourier?.update() }
            // An unsuccessful response is turned into an error.
            .flatMapCompletable {
                if (it.isSuccessful) {
                    Completable.complete()
                } else {
                    // The error carries only the generic UNKNOWN_ERROR code, with nothing from the
                    // reply itself.
                    Completable.error(LegacyApiException(listOf(Consts.Errors.UNKNOWN_ERROR)))
                }
            }
    }

}
