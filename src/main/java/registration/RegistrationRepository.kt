/*
 * Implements registration phone verification in two steps. sendVerificationSms attaches the device
 * id and, when one arrives in time, a push token to a code request sent through the verification
 * API, then turns the reply into a success carrying the confirmation transport and the request
 * time. verifyCode hands the normalized phone and code to the authorization manager and turns its
 * callback into a single result. Both methods return Singles that report expected problems as
 * result values instead of errors. They share no mutable state, so they can be called in any
 * order.
 */
package registration

import app.validation.ValidationResult
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.ResultCallback
import io.reactivex.Single
import app.core.MainSchedulers
import java.util.concurrent.TimeUnit
import push.token.di.PushTokenStore
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec
import ru.mibetec.model.token.local.PushToken
import verification.PhoneVerificationResult
import verification.SmsSendResult
import verification2.SendVerificationSmsReq
import verification2.SendVerificationSmsRes
import verification2.VerificationApi
import vn.mibetec.R

/**
 * Репозиторий работы с регистрацией.
 *
 * @property deviceIdProviderContract Провайдер идентификатора устройства.
 *
 * @property utils Форматирование телефонных номеров.
 *
 * @property manager Менеджер авторизации.
 *
 * @property pushTokenProvider Провайдер push-токена.
 */
class RegistrationRepository(
    private val api: VerificationApi,
    private val clock: TimeProvider,
    private val deviceIdProviderContract: DeviceIdProvider2,
    private val utils: PhoneFormat,
    private val manager: AuthorizationManager,
    private val pushTokenProvider: PushTokenStore,
) : RegistrationService {
    /**
     * Выполняет попытку авторизации (проверки правильности кода подтверждения).
     *
     * @param phone Номер телефона.
     * @param code Код подтверждения.
     * @return [PhoneVerificationResult].
     */
    override fun verifyCode(
        phone: String,
        code: ValidationResult.Valid,
    ): Single<PhoneVerificationResult> {
        // Single.create adapts the callback-based login into a Single, and the callback decides
        // which result is emitted.
        return Single.create<PhoneVerificationResult> { emitter ->
            manager.login(
                utils.normalizePhone(phone),
                code.value,
                object : ResultCallback {
                    override fun onResult(errors: Consts.Errors?) {
                        // A captcha demand ends as Unavailable. Wrong credentials mean an unknown
                        // phone, so the caller gets RegistrationRequired with the phone as typed
                        // and the code, allowing registration to continue. Every other error code
                        // becomes a Failure with a mapped message.
                        val result = when (errors) {
                            Consts.Errors.REQUIRED_CAPTCHA -> PhoneVerificationResult.Unavailable
                            Consts.Errors.INCORRECT_CREDENTIALS -> PhoneVerificationResult.RegistrationRequired(phone, code.value)
                            else -> PhoneVerificationResult.Failure(StringValue.Res(mapErrorToStringRes(errors)))
                        }
                        // Skips emitting when the subscriber has already disposed, so a late login
                        // callback is dropped.
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(result)
                        }
                    }

                    // A cancelled login completes successfully with Cancelled rather than failing
                    // the Single.
                    override fun onCancel() {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(PhoneVerificationResult.Cancelled)
                        }
                    }
                })
        }
    }

    /**
     * Отправляет запрос на получение кода подтверждения.
     *
     * @param phone - телефон
     *
     * @return результат отправки:
     * * Ошибка / Способ подтверждения.
     *
     * @see SmsSendResult
     */
    override fun sendVerificationSms(phone: String, forceSms: Boolean): Single<SmsSendResult> {
        // Waits up to 10 seconds on the computation scheduler for the first push token. A timeout,
        // an error, or a stream that ends without a token each fall through to onErrorReturn, so
        // the request is still sent, just without token fields.
        val request = pushTokenProvider.pushTokenObservable()
            .timeout(10L, TimeUnit.SECONDS, MainSchedulers.computation)
            .firstOrError()
            .map<SendVerificationSmsReq> { pushToken -> buildSendSmsRequest(phone, forceSms, pushToken) }
            .onErrorReturn { throwable: Throwable ->
                // В случае ошибки формируем запрос без push-токена
                buildFallbackSmsRequest(phone, forceSms, throwable)
            }
        // Failures from the API call or from mapping its reply are turned into results by
        // mapSendSmsError. A timeout while waiting for the token never reaches this point, because
        // it was already replaced by the fallback request.
        return request
            .flatMap<SendVerificationSmsRes> { request: SendVerificationSmsReq -> this.api.sendVerificationSms(request) }
            .map<SmsSendResult> { response -> toVerificationResult(phone, response) }
            .onErrorReturn { throwable: Throwable ->
                mapSendSmsError(throwable)
            }
    }

    private fun buildSendSmsRequest(
        phone: String,
        forceSms: Boolean,
        pushToken: PushToken,
    ): SendVerificationSmsReq {
        return SendVerificationSmsReq(
            phone = utils.normalizePhone(phone)!!,
            uniqueDeviceId = deviceIdProviderContract.deviceId,
            sms = forceSms,
            service = pushToken.type.label,
            token = pushToken.token,
        )
    }

    /**
     * Builds the same request as buildSendSmsRequest, but without the service and token fields.
     */
    private fun buildFallbackSmsRequest(
        phone: String,
        forceSms: Boolean,
        throwable: Throwable,
    ): SendVerificationSmsReq {
        return SendVerificationSmsReq(
            phone = utils.normalizePhone(phone)!!,
            uniqueDeviceId = deviceIdProviderContract.deviceId,
            sms = forceSms,
        )
    }

    private fun toVerificationResult(
        phone: String,
        response: SendVerificationSmsRes,
    ): SmsSendResult {
        // An unknown or missing transport name falls back to SMS. lastSmsRequestTime is taken from
        // the clock when the reply is mapped.
        val transport = ConfirmationTransport.fromName(response.type) ?: ConfirmationTransport.SMS
        return SmsSendResult.Success(
            phone = phone,
            lastSmsRequestTime = clock.now2(),
            spec = VerificationSpec(
                transport = transport,
                segment = response.segment,
                shouldShowExplanationWarning = response.shouldShowExplanationWarning ?: false
            )
        )
    }

    private fun mapSendSmsError(throwable: Throwable): SmsSendResult {
        // Only API errors become result values. Any other throwable is rethrown from
        // onErrorReturn, so the Single still fails with it.
        if (throwable !is ApiException) throw throwable
        return throwable.toFailure()
    }

    private fun ApiException.toFailure(): SmsSendResult {
        // A message supplied by the server takes priority and is shown as is.
        val explicitMessage = error.message
        if (explicitMessage != null) {
            return SmsSendResult.Failure(StringValue.Raw(explicitMessage))
        }
        // With no message, a captcha demand maps to null and thus to Idle. For example, an error
        // whose codes include only REQUIRED_CAPTCHA yields Idle, while any other code set yields
        // Failure with error_unknown.
        val resourceId = when {
            error.errorCodes.contains(ApiErrorCode.REQUIRED_CAPTCHA) -> null
            else -> R.string.error_unknown
        }
        return resourceId
            ?.let { SmsSendResult.Failure(StringValue.Res(it)) }
            ?: SmsSendResult.Idle
    }

    /**
     * Picks the text shown for a login error. Codes not listed here fall back to error_unknown.
     */
    private fun mapErrorToStringRes(errors: Consts.Errors?): Int {
        return when (errors) {
            Consts.Errors.INVALID_PHONE -> R.string.invite_failed_invalid_phone
            Consts.Errors.INVALID_CODE -> R.string.profile_phone_wrong_code
            Consts.Errors.INCORRECT_CREDENTIALS -> R.string.error_wrong_phone_code
            Consts.Errors.COURIER_IS_BANNED -> R.string.you_are_banned_message
            Consts.Errors.NO_INTERNET -> R.string.no_internet
            Consts.Errors.DEVICE_DISABLED -> R.string.error_device_disabled

            else -> R.string.error_unknown
        }
    }
}
