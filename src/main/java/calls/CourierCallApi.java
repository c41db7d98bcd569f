/*
 * Retrofit endpoint that posts a CallStartRequest to add-courier-call and completes without a
 * response body.
 */
package calls;

import retrofit2.http.POST;
public interface CourierCallApi {

    @POST("add-courier-call")
    io.reactivex.Completable post(
            @retrofit2.http.Body CallStartRequest request);

}
