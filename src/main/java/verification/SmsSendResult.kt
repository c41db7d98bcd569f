/*
 * Models the result of an SMS send request: Success keeps the phone, request time and spec,
 * Failure an error message, and Idle carries no data.
 */
package verification

import org.joda.time.DateTime
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.shared.registration.VerificationSpec

sealed class SmsSendResult() {
    data class Success(val phone: String, val lastSmsRequestTime: DateTime, val spec: VerificationSpec) : SmsSendResult()
    data class Failure(val errorMessageValue: StringValue) : SmsSendResult()
    object Idle : SmsSendResult()
}
