package captchaapi;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * Endpoint that hands out the page of the captcha the courier is asked to solve.
 */
public interface CaptchaApi {
    @GET("captcha-url")
    Single<CaptchaUrlResponse> queryCaptchaUrl();
}
