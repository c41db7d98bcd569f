package zensaro;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Adding a point to a contract: its address checked, then the point added with the courier's photo.
 */
public interface ContractPointApi {

    @POST("validate-contract-point")
    Single<ValidateContractPointResponse> validateContractPoint(@Body AddContractPointRequest request);

    @POST("add-contract-point")
    Single<AddContractPointResponse> addContractPoint(@Body AddContractPointRequest request);
}
