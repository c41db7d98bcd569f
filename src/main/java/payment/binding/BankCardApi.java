package payment.binding;

import app.network.EmptyResponse;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.POST;

/**
 * The courier's bank card on the server: the page the courier binds a card on, and unbinding the bound card.
 */
public interface BankCardApi {

    @POST("bank-card-binding-page")
    Single<BankCardBindingPageDto> requestBankCardBindingPage();

    @POST("unbind-bank-card")
    Single<Response<EmptyResponse>> unbindBankCard();
}
