/*
 * Retrofit endpoints for self-employed registration. Each is a POST without a body, and its JSON
 * reply arrives as a raw Gson JsonObject in a Single.
 */
package selfemployed.api;

import com.google.gson.JsonObject;
import io.reactivex.Single;
import retrofit2.http.POST;

/**
 * The courier's registration as self-employed.
 */
public interface SelfEmployedApi {

    @POST("confirm-self-employed-registration")
    Single<JsonObject> confirmRegistration();

    @POST("confirm-self-employed-permissions")
    Single<JsonObject> confirmPermissions();

    @POST("cancel-self-employment-request")
    Single<JsonObject> cancelSelfEmploymentRequest();
}
