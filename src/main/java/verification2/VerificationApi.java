package verification2;

import fl.s_2;

import go.o_2;

/**
 * Endpoint interface whose single call is bound to the "send-verification-sms" path and returns
 * the response wrapped in s_2.
 */
public interface VerificationApi {

  @o_2("send-verification-sms")
  s_2<SendVerificationSmsResponse> sendVerificationSms(@go.a_2 SendVerificationSmsRequest request);

}
