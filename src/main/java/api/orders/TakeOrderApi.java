/*
 * Retrofit POST that sends a take-order request as the body and completes without a value.
 */
package api.orders;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TakeOrderApi {
    @POST(value = "take-order")
    Completable take(@Body TakeOrderRequest body);
}
