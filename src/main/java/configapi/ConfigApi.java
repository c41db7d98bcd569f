package configapi;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * Endpoint of the client config: the key-value settings the app reads at start.
 */
public interface ConfigApi {
    @GET("client-config")
    Single<ConfigResponse> queryConfig();
}
