package app.auth;

import com.zenberel.delivery.model.CourierWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-in by phone and SMS code; the answer is the signed-in courier.
 */
public interface AuthorizationApi {
    @POST("login")
    Call<CourierWrapper> login(@Body SignInRequest request);
}
