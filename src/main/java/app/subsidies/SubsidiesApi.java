/*
 * Retrofit endpoints that read the government subsidies list and submit a toggle for it, each
 * returning an RxJava Single.
 */
package app.subsidies;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import app.network.EmptyResponse;

public interface SubsidiesApi {
    @GET("government-subsidies")
    Single<SubsidiesResponse> queryGovernmentSubsidies();

    @POST("edit-government-subsidies")
    Single<EmptyResponse> submitGovernmentSubsidies(@Body ToggleGovernmentSubsidiesRequest body);
}
