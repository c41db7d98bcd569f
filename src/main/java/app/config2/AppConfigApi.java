package app.config2;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * Endpoint of the server config: instructions, balance rules and top-up methods.
 */
public interface AppConfigApi {
    @GET("app-config")
    Single<AppConfigEnvelope> queryConfig();
}
