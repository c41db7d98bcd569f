package app.bankcard

import app.bankcard2.BankCardBindingPage
import app.network.ApiBuilder
import com.zenberel.delivery.model.AuthorizationManager
import fl.a_2
import fl.s_2
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException

class BankCardRepositoryImpl(
    private val manager: AuthorizationManager,
    builder: ApiBuilder
) : BankCardRepository {

    private val bankCardApi: payment.binding.BankCardApi =
        builder.create(payment.binding.BankCardApi::class.java, ApiType.NEW_2_x, apiName = "BankCardApi")

    /**
     * The courier refresh is skipped when no current courier is set.
     */
    override fun requestBankCardBindingPage(): s_2<BankCardBindingPage> {
        return bankCardApi.requestBankCardBindingPage()
            .p { manager.currentCourier?.update() }
            .z { BankCardBindingPage(it) }
    }

    override fun unbindBankCard(): a_2 {
        return bankCardApi.unbindBankCard()
            .p { AuthorizationManager.instance.currentCourier?.update() }
            // An unsuccessful response is turned into an error.
            .t {
                if (it.isSuccessful) {
                    a_2.i()
                } else {
                    // Any unsuccessful response becomes the same UNKNOWN_ERROR, whatever the
                    // server returned.
                    a_2.t(LegacyApiException(listOf(Consts.Errors.UNKNOWN_ERROR)))
                }
            }
    }

}
