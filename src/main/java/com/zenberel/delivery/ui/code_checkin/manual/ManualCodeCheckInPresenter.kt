/*
 * Runs manual check-in. checkIn asks SmsDispatcher to send a code for the address, and sendCode
 * submits the typed code through ActionManager.sendCodeCheckin; both report their results to the
 * view. The constructor loads the order synchronously and finds the address, whose phone sets the
 * description text. The flags isCheckingIn and isSending block duplicate requests and decide
 * whether a button or its progress indicator is shown. While a view is attached, a 100 ms ticker
 * re-checks the resend time to drive the countdown. On first attach the presenter fills all texts
 * and requests a code at once, unless a resend wait is still running.
 */
package com.zenberel.delivery.ui.code_checkin.manual

import android.location.Location
import api.ApiError
import clock.TimeProvider
import com.zenberel.delivery.model.ActionManager
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.joda.time.Duration
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.model.analytics.events.CheckInMethod
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import sms.SmsDispatcher
import vn.mibetec.R

/** Presenter to perform manual check-in using a code */
class ManualCodeCheckInPresenter(
    private val clock: TimeProvider,
    private val orderId: String,
    private val addressId: String,
    private val courierLocation: Location?,
    private val paidWaitingMinutes: Int?,
    private val checkInProvider: SmsDispatcher,
    private val actionManager: ActionManager,
    private val strings: StringResources,
    private val dateFormatter: DateFormatter2,
    private val phoneFormatUtils: PhoneFormat,
    orderProviderContract: OrderProviderContract
) : BaseMoxyPresenter<ManualCodeCheckInView>() {

    /**
     * Set from subscription until termination of sendCode's request; it blocks repeat submits and
     * selects progress over the submit button.
     */
    private var isSending = false
    /**
     * Set around checkIn's request and read by updateResendState on each tick.
     */
    private var isCheckingIn = false
    /**
     * blockingGet blocks the constructing thread until the order arrives; an error there fails
     * construction.
     */
    private val order: Order = orderProviderContract.getOrder(orderId).blockingGet()
    /**
     * The !! throws if the order has no address with addressId.
     */
    private val address = order.addresses.find { it.id == addressId }!!
    private val phone = address.phone
    /**
     * The latest typed code. It starts empty and is cleared after an invalid-code error.
     */
    private var code = ""

    override fun attachView(view: ManualCodeCheckInView) {
        super.attachView(view)
        // Every 100 ms the resend area is recomputed, so the remaining time updates about ten
        // times a second; the subscription ends on detach and starts again on the next attach.
        Observable.interval(100L, TimeUnit.MILLISECONDS)
            .observeOnMain()
            .subscribe { updateResendState() }.disposeOnDetach()
    }

    fun setCode(code: String) {
        this.code = code
    }

    fun checkIn() {
        if (isCheckingIn) return
        checkInProvider
            .dispatchCode(orderId, addressId)
            .applySchedulers()
            .doOnSubscribe { setCheckingIn(true) }
            .doAfterTerminate { setCheckingIn(false) }
            .subscribe({}) {
                val code = (it as? ApiException)?.error?.errorCodes?.firstOrNull()
                    ?: ApiErrorCode.UNKNOWN_ERROR
                val messageResId = when (code) {
                    ApiErrorCode.NETWORK_ERROR -> R.string.generic_no_internet
                    ApiErrorCode.TOO_MANY_SEND_CHECKIN_CODE ->
                        R.string.manual_code_check_in_too_many_send_checkin_code
                    else -> R.string.manual_code_check_in_cannot_send_code
                }
                viewState.showError(strings.getString(messageResId))
            }.disposeOnDestroy()
    }

    fun sendCode() {
        if (isSending) return
        // Empty or whitespace-only codes are never submitted.
        if (code.isBlank()) return
        // Wraps the callback API in a Completable so the in-flight flag, schedulers and error
        // mapping work as they do in checkIn.
        Completable
            .create { emitter ->
                actionManager.sendCodeCheckin(
                    orderId,
                    address,
                    code,
                    false,
                    courierLocation,
                    paidWaitingMinutes,
                    object : ActionManager.ActionCallback {
                        override fun onApiError(
                            errorCode: ApiErrorCode,
                            orderId1: String?,
                            addressId1: String?,
                            checkInMethod: CheckInMethod?,
                            isAsyncOperation: Boolean
                        ) {
                            // tryOnError does nothing if the subscriber has already been disposed,
                            // so a late callback is not reported as an undeliverable error.
                            emitter.tryOnError(ApiException(ApiError(setOf(errorCode))))
                        }

                        override fun onError(
                            error: Consts.Errors?,
                            orderId1: String?,
                            addressId1: String?,
                            checkInMethod: CheckInMethod?,
                            isAsyncOperation: Boolean
                        ) {
                            // LegacyApiException is not an ApiException, so the error handler maps
                            // these errors to UNKNOWN_ERROR and shows the generic message.
                            emitter.tryOnError(LegacyApiException(listOf(error ?: Consts.Errors.UNKNOWN_ERROR)))
                        }

                        override fun onCheckInSucceeded(
                            orderId1: String?,
                            addressId1: String?,
                            resultOrder: Order?,
                            checkInMethod: CheckInMethod?,
                            isAsyncOperation: Boolean
                        ) {
                            // The disposal check keeps a late success from reaching a subscriber
                            // that has gone away.
                            if (!emitter.isDisposed) emitter.onComplete()
                        }

                        override fun onRetry() {
                            throw RuntimeException("Impossible state")
                        }
                    }
                )
            }
            .applySchedulers()
            .doOnSubscribe { isSending = true; updateSubmitState() }
            .doAfterTerminate { isSending = false; updateSubmitState() }
            .subscribe({ viewState.exit() }) {
                val code = (it as? ApiException)?.error?.errorCodes?.firstOrNull()
                    ?: ApiErrorCode.UNKNOWN_ERROR
                val messageResId = when (code) {
                    ApiErrorCode.INVALID_PARAMETERS -> R.string.manual_code_check_in_invalid_code
                    ApiErrorCode.NETWORK_ERROR -> R.string.generic_no_internet
                    else -> R.string.generic_unknown_error
                }
                viewState.showError(strings.getString(messageResId))
                // Only an invalid code clears the input, so the user types it again; after other
                // errors the code is kept and can be resubmitted as it is.
                if (code == ApiErrorCode.INVALID_PARAMETERS) {
                    this.code = ""
                    viewState.setCode(this.code)
                }
            }.disposeOnDestroy()
    }

    private fun updateResendState() {
        // While a code request runs, the resend area shows only the progress indicator.
        if (isCheckingIn) {
            viewState.hideResendButton()
            viewState.hideResendTimeout()
            viewState.showResendProgress()
        } else {
            viewState.hideResendProgress()
            val resendAt = checkInProvider.getResendAt(addressId)
            val now = clock.now()
            // A resend time equal to now still counts as waiting. For example, with resendAt 30 s
            // ahead, the countdown shows the formatted 30 s duration and the button stays hidden
            // until resendAt is before now.
            if (resendAt != null && !resendAt.isBefore(now)) {
                viewState.hideResendButton()
                viewState.showResendTimeout()
                viewState.setResendTimeoutMessage(strings.formatWithMap(
                    R.string.manual_code_check_in_resend_waiting,
                    mapOf("duration" to dateFormatter.formatDuration(Duration(now, resendAt)))
                ))
            } else {
                viewState.showResendButton()
                viewState.hideResendTimeout()
            }
        }
    }

    private fun updateSubmitState() {
        if (isSending) {
            viewState.hideSubmitButton()
            viewState.showSubmitProgress()
        } else {
            viewState.showSubmitButton()
            viewState.hideSubmitProgress()
        }
    }

    private fun setCheckingIn(value: Boolean) {
        // Refreshes the resend area at once instead of waiting up to 100 ms for the next tick.
        isCheckingIn = value
        updateResendState()
    }

    override fun onFirstViewAttach() {
        viewState.setTitle(strings.getString(R.string.manual_code_check_in_title))
        // Only a Direct phone is named in the description; the !! assumes the formatter returns
        // text for it.
        if (phone is PhoneNumber.Direct) {
            val phoneString = phoneFormatUtils.formatPhoneNumber(phone)!!
            viewState.setDescription(strings.formatWithMap(
                R.string.manual_code_check_in_description_with_phone,
                mapOf("phone_number" to phoneString)
            ))
        } else {
            viewState.setDescription(strings.getString(R.string.manual_code_check_in_description_without_phone))
        }
        // Pushes the stored code to the view; on first attach it is still empty.
        viewState.setCode(code)
        viewState.setSubmitButtonTitle(strings.getString(R.string.manual_code_check_in_submit))
        updateSubmitState()
        viewState.setResendButtonTitle(strings.getString(R.string.manual_code_check_in_resend_button))
        updateResendState()
        // Request a code right away unless a resend is still pending
        val resendAt = checkInProvider.getResendAt(addressId)
        // A null resendAt means no wait is recorded. In that case, or when the wait has passed, a
        // code is requested automatically; otherwise the user waits for the countdown and taps
        // resend.
        if (resendAt == null || resendAt.isBefore(clock.now())) {
            checkIn()
        }
    }
}
