package app.api.request;

import com.google.gson.JsonObject;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends an order address's check-in code to the recipient by SMS.
 */
public interface SmsApi {

    @POST("send-checkin-code-sms")
    Single<JsonObject> dispatchSmsCode(@Body DispatchSmsCodeRequest request);
}
