package verification2;

import io.reactivex.Single;
import retrofit2.http.POST;
/**
 * Endpoint interface whose single call is bound to the "send-verification-sms" path and returns
 * the response wrapped in Single.
 */
public interface VerificationApi {

  @POST("send-verification-sms")
  Single<SendVerificationSmsRes> sendVerificationSms(@retrofit2.http.Body SendVerificationSmsReq request);

}
