/*
 * Reports the start of a phone call tied to a point to the backend. trackCall takes the current
 * time from the injected clock in ISO format and normalizes the phone number. It then posts a
 * CallStartRequest without waiting, retrying through RetryBackoffFunction.
 */
package wellador

import app.network.ApiBuilder
import app.util.datetime.formatIsoDateTime
import calls.CallStartRequest
import calls.CourierCallApi
import logging.Logger
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.RetryBackoffFunction
import clock.TimeProvider

class CallTracker(
    private val clock: TimeProvider,
    private val utils: PhoneFormat,
    builder: ApiBuilder
) {
    private val api =
        builder.createApi(CourierCallApi::class.java, ApiType.NEW_2_x, tag = "PhoneCallsTrackingApi")

    fun trackCall(phone: String, pointId: String) {
        Logger.debug("Sending tracked call: $phone")
        val time = clock.now().formatIsoDateTime()
        // Falls back to the raw number when it cannot be normalized
        val normalizedPhone = utils.normalizePhone(phone) ?: phone
        // The subscription is not kept, so trackCall returns at once, and any error left after
        // retries is completed silently without reaching the caller.
        api.post(
            CallStartRequest(
                number = normalizedPhone,
                pid = pointId,
                callStartTime = time
            )
        )
            .retryWhen(RetryBackoffFunction())
            .onErrorComplete()
            .subscribe()
    }

}
