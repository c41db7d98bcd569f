/*
 * Drives the delayed check-in screen that shares a cash-on-delivery payment link. When the view
 * attaches, it shows the link with the formatted phone number, follows the link's payment status
 * and starts the resend countdown. Sending the link by SMS needs a direct phone number. A
 * successful send resets currentTime and restarts the countdown, while a failure turns the error
 * into a button title. The countdown runnable reposts itself on the main looper until the resend
 * interval has passed, and detaching cancels it.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.os.Handler
import android.os.Looper
import clock.TimeProvider
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.cod.CodPaymentStatus
import app.core.AppSchedulers
import java.io.IOException
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import vn.mibetec.R

class DelayedCheckInPresenter(
    private val clock: TimeProvider,
    private val codPaymentProvider: CodPaymentProvider,
    private val payment: CodPayment.Link,
    private var phoneNumber: PhoneNumber?,
    private val phoneFormatUtils: PhoneFormat,
    private val strings: StringResources,
    private val dateFormatter: DateFormatter2,
    private val smsRequestRefreshInterval: Duration
) : BasePresenter<DelayedCheckInView>() {

    /**
     * The handler is bound to the main looper, so the countdown runs on the UI thread; the same
     * handler is used to post and remove the runnable.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Moment the last SMS was sent; the timeout hint counts down from it
    var currentTime: DateTime = EPOCH

    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            // Example with a 60 s interval and the SMS sent 20 s ago: the elapsed time is 20 s,
            // which is not longer than 60 s, so the hint shows the remaining 40 s and the check
            // runs again in 250 ms. Once more than 60 s have passed, the hint is cleared and
            // nothing is reposted, so the loop ends by itself.
            val elapsedTime = Duration(currentTime, clock.now2())

            if (elapsedTime.isLongerThan(smsRequestRefreshInterval)) {
                view?.setHint(null)
            } else {
                // The remaining time runs from now until the send time plus the interval.
                val timeout = Duration(clock.now2(), currentTime.plus(smsRequestRefreshInterval))
                val timeoutText = dateFormatter.formatDuration(timeout)
                val timeoutMessage = strings.format(R.string.delayed_check_in_share_via_sms_timeout_format, timeoutText)
                view?.setHint(timeoutMessage)
                handler.postDelayed(this, 250)
            }
        }
    }


    private fun onPaymentStatusUpdate(status: CodPaymentStatus) {
        when (status) {
            is CodPaymentStatus.Complete ->
                view!!.setDescription(strings.getString(R.string.delayed_check_in_dialog_message_success))
            is CodPaymentStatus.Failure ->
                view!!.setSubtitle(status.message.create(strings))
        }
    }

    /**
     * The error codes are checked in order, so an ApiException that carries both codes gets the
     * invalid-payment-status text.
     */
    private fun onShareViaSmsFailure(e: Throwable) {
        val title: Int

        if (e is ApiException) {
            when {
                e.error.errorCodes.contains(ApiErrorCode.INVALID_PAYMENT_STATUS) ->
                    title = R.string.delayed_check_in_error_invalid_payment_status
                e.error.errorCodes.contains(ApiErrorCode.TOO_OFTEN_SMS_PAYMENT_LINK) ->
                    title = R.string.delayed_check_in_error_too_often_sms_payment_link
                else -> title = R.string.error_unknown
            }
        } else if (e is IOException) {
            title = R.string.no_internet
        } else {
            title = R.string.error_unknown
        }

        view!!.setButtonTitle(strings.getString(title))
    }

    /**
     * The start time is stamped before posting, so the first tick shows the full interval.
     */
    private fun startTimer() {
        currentTime = clock.now2()
        handler.post(timerRunnable)
    }

    private fun updateShareLink() {
        view?.setDateRange(payment.link, phoneFormatUtils.formatPhoneNumber(phoneNumber))
    }

    /**
     * Stores the new number and redraws the share link so the formatted phone stays current.
     */
    fun setPhoneNumber(number: PhoneNumber?) {
        phoneNumber = number
        updateShareLink()
    }

    fun shareViaApp() {
        view!!.setTitle2(strings.format(R.string.delayed_check_in_share_via_app_message_format, payment.link))
    }

    /**
     * Only a Direct number can be sent; null or any other kind throws IllegalStateException, so
     * the UI must offer this action only for direct numbers.
     */
    private fun sharePhoneViaSms(number: PhoneNumber?) {
        if (number !is PhoneNumber.Direct) {
            throw IllegalStateException("shouldn't be pressed with non-direct number or null: $number")
        }
        // The result is delivered on the main thread and loading is toggled around the request;
        // only success starts the countdown.
        addDisposable(
                codPaymentProvider.shareLink(payment, number)
                        .observeOn(AppSchedulers.mainThreadScheduler)
                        .doOnSubscribe { showLoading() }
                        .doFinally { hideLoading() }
                        .subscribe({ startTimer() }, { e -> onShareViaSmsFailure(e) })
        )
    }

    private fun showLoading() {
        view!!.setSubmitEnabled(true)
    }

    private fun hideLoading() {
        view!!.setSubmitEnabled(false)
    }

    fun onSharePhoneClick() {
        sharePhoneViaSms(phoneNumber)
    }

    /**
     * If no SMS has been sent yet, currentTime is still EPOCH, so the first tick clears the hint.
     * After a send, re-attaching resumes the countdown from the stored time.
     */
    override fun onViewAttached(view: DelayedCheckInView) {
        updateShareLink()
        addDisposable(
                codPaymentProvider.observeLinkStatus(payment)
                        .observeOn(AppSchedulers.mainThreadScheduler)
                        .subscribe { status -> this.onPaymentStatusUpdate(status) }
        )

        handler.post(timerRunnable)
    }

    override fun onViewDetached() {
        super.onViewDetached()

        // Removes pending ticks so the countdown does not keep running while no view is attached.
        handler.removeCallbacks(timerRunnable)
    }

    companion object {
        /**
         * Being far in the past, this start value makes any resend interval count as already
         * elapsed.
         */
        val EPOCH: DateTime = DateTime(0L)
    }
}
