package sms

import app.api.request.DispatchSmsCodeRequest
import app.api.request.SmsApi
import appconfig.AppConfigRepository
import clock.TimeProvider
import io.reactivex.Completable
import org.joda.time.DateTime

class SmsDispatcher(
    private val api: SmsApi,
    private val clock: TimeProvider,
    private val appConfigProvider: AppConfigRepository
) {

    /**
     * Kept only in memory, one entry per addressId. A later dispatch for the same address replaces
     * the earlier time.
     */
    private val sentTimes = mutableMapOf<String, DateTime>()

    /**
     * Returns the time when the user can resend the sms request for the addressId, or null if the request hasn't been sent yet.
     */
    fun getResendAt(addressId: String): DateTime? {
        // Null until a time is recorded for the address. Example: sent at t with a 60 s
        // resendInterval gives t + 60 s.
        return sentTimes[addressId]?.plus(appConfigProvider.getServerConfig().dispatchSmsCodeResendDuration)
    }

    /**
     * Requests an sms code for the address and, once the request succeeds, remembers when it was sent.
     * @param orderId order identifier.
     * @param addressId address identifier.
     */
    fun dispatchCode(orderId: String, addressId: String): Completable {
        return api
            .dispatchSmsCode(
                DispatchSmsCodeRequest(
                    orderId = orderId,
                    pointId = addressId
                )
            )
            .doOnSuccess { sentTimes[addressId] = clock.now() }
            .ignoreElement()
    }

}
