/*
 * Retrofit call that POSTs an order rating as the request body to rate-client and completes with
 * no value.
 */
package app.rating;

import retrofit2.http.Body;
import retrofit2.http.POST;
import io.reactivex.Completable;
public interface ClientRatingApi {
    @POST("rate-client")
    Completable postClientRating(@Body OrderRatingRequest orderRatingRequest);
}
