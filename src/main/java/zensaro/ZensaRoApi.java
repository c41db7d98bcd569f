package zensaro;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Adding a point to a contract: its address checked, then the point added with the courier's photo.
 */
public interface ZensaRoApi {

    @POST("validate-contract-point")
    Single<ValidateZensaRoResponse> validateDaltaTro(@Body DaltaTroRequest request);

    @POST("add-contract-point")
    Single<DaltaTroResponse> daltaTro(@Body DaltaTroRequest request);
}
