package translation;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's translations of the app's strings that changed since a moment (ISO date and time, UTC).
 */
public interface TranslationsApi {

    @GET("translations")
    Single<TranslationsResponse> query(@Query("modified_since") String modifiedSince);
}
