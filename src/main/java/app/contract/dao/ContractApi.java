package app.contract.dao;

import contract.dto.ContractServerResponseDto;
import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The courier's contracts: the active one, one by id, and giving one up.
 */
public interface ContractApi {

    @GET("active-contract")
    Single<ContractServerResponseDto> getActiveContract();

    @GET("contract")
    Single<ContractServerResponseDto> getContractById(@Query("contract_id") long id);

    @POST("abandon-contract")
    Completable abandon(@Body AbandonContractRequest request);
}
