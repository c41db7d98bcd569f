package app.help2;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Help articles of one help type ("default", "contracts"), with their sections.
 */
public interface HelpApi {
    @GET("help/{type}")
    Single<HelpInstructionServerResponse> get(@Path("type") String type);
}
