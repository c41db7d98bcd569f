/*
 * Retrofit API that posts a courier activity body and completes without a payload.
 */
package app.courier;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CourierActivityService {

    @POST("set-courier-activity")
    Completable update(@Body SetCourierActivityBody body);
}
