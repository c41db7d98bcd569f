package bank2;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

/**
 * The banks a courier may withdraw to, and a withdrawal from the balance.
 */
public interface BankApi {

    @GET("banks")
    Single<BanksResponse> queryBanks();

    @POST("withdraw")
    Completable withdraw(@Body WithdrawRequest request);

    @GET("bank-requisites")
    Call<BankRequisitesResponse> getBankRequisites(@Query("bic") String bic);

    @POST("validate-bank-account")
    Call<BankAccountValidationResponse> validateBankAccount(@Body BankAccount account);
}
