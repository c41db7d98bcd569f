/*
 * Drives the code entry screen: it sends an SMS code or waits out an earlier one, shows a
 * countdown until another send is allowed, and submits a valid code to the registration service.
 * onFirstViewAttach restores the view, posts the countdown runnable on the main looper and
 * subscribes to push-delivered one-time passwords, which are entered and submitted automatically.
 * The verifying and sendingCode flags block duplicate requests; result handlers and doFinally both
 * clear them. Verification results go to the coordinator, which moves the flow on.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.os.Handler
import android.os.Looper
import app.push.otp.OneTimePasswordValue
import app.push.otp.OneTimePasswordPushHandler
import app.validation.ValidationResult
import clock.TimeProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import coordinator.Coordinator
import org.joda.time.DateTime
import org.joda.time.Duration
import registration.RegistrationService
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.observableIo
import ru.mibetec.base.utils.singleIo
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LoginEvent
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec
import verification.PhoneVerificationResult
import verification.SmsSendResult
import vn.mibetec.R

class VerifyPresenter(
    private val coordinator: Coordinator,
    private val clock: TimeProvider,
    private val phoneNumber: String,
    private val codeSent: Boolean,
    private val registrationFormProvider: RegistrationFormRepository,
    private val registrationProvider: RegistrationService,
    private val registrationFormVersion: RegistrationForm.Version,
    private val strings: StringResources,
    private val dateFormatter: DateFormatter2,
    private val smsRequestRefreshInterval: Duration,
    private val utils: PhoneFormat,
    private val spec: VerificationSpec,
    private val oneTimePasswordProvider: OneTimePasswordPushHandler,
) : BaseMoxyPresenter<VerifyView>() {

    /**
     * True while a verifyCode request is in flight; onNextStepPressed ignores presses until it is
     * cleared.
     */
    private var verifying = false
    /**
     * True while an SMS send is in flight; sendCode returns early while set.
     */
    private var sendingCode = false
    /**
     * Time of the last successful send, or of attach when codeSent is true; while null the
     * countdown shows nothing.
     */
    private var sentAt: DateTime? = null
    /**
     * Starts Invalid so the next button stays disabled until setCode receives a Valid result.
     */
    private var code: ValidationResult = ValidationResult.Invalid
    /**
     * Main-looper handler so countdown ticks reach the view on the UI thread and can be cancelled
     * in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Updates the resend timeout text every 250 ms until the refresh interval has passed
    private val refreshTask = object : Runnable {
        override fun run() {
            val time = sentAt
            // Ticks while the time since sentAt is not longer than the interval; with a 60 s
            // interval and 15 s elapsed, 45 s is shown and the task reposts itself.
            if (time != null && !Duration(time, clock.now()).isLongerThan(smsRequestRefreshInterval)) {
                val timeout = Duration(clock.now(), time.plus(smsRequestRefreshInterval))
                val timeoutText = dateFormatter.formatDuration(timeout)
                val formattedTimeoutText = strings.format(R.string.registration_auth_verify_timeout_format, timeoutText)
                viewState.showResendTimeoutMessage(formattedTimeoutText)
                handler.postDelayed(this, 250)
            } else {
                // Before any send or once the interval has passed, passes null instead of text and
                // stops reposting.
                viewState.showResendTimeoutMessage(null)
            }
        }
    }

    /**
     * Called for typed input and for push codes; clears any previous verification error and
     * enables the next button only for a Valid result.
     */
    fun setCode(code: ValidationResult) {
        this.code = code
        with(viewState) {
            hideRequestVerificationFailure()
            setNextStepEnabled(code is ValidationResult.Valid)
        }
    }

    /**
     * A failed Single shows a generic error string, unlike a Failure result, which carries its own
     * message.
     */
    private fun onSendCodeFailure(e: Throwable) {
        hideSendingState()
        viewState.showCodeSentError(strings.getString(R.string.error))
    }

    private fun hideSendingState() {
        sendingCode = false
        viewState.hideResendCodeProgress()
    }

    /**
     * Only Success records sentAt and restarts the countdown; Failure shows the returned message
     * and Idle just clears the progress.
     */
    private fun onSendCodeResult(result: SmsSendResult) {
        when (result) {
            is SmsSendResult.Success -> {
                hideSendingState()
                sentAt = clock.now()
                refreshTask.run()
            }
            is SmsSendResult.Failure -> {
                hideSendingState()
                viewState.showCodeSentError(result.errorMessageValue.create(strings))
            }
            is SmsSendResult.Idle -> {
                hideSendingState()
            }
        }
    }

    private fun onVerificationFailure(e: Throwable) {
        hideVerifyingState()
        viewState.showRequestVerificationFailure(strings.getString(R.string.error))
    }

    private fun hideVerifyingState() {
        verifying = false
        viewState.hideNextStepProgress()
    }

    private fun onVerificationResult(result: PhoneVerificationResult) {
        when (result) {
            is PhoneVerificationResult.RegistrationRequired -> {
                hideVerifyingState()
                // The !! requires a form for this version to exist in the repository; a missing
                // form throws here.
                val form = registrationFormProvider.getRegistrationForm(registrationFormVersion)!!
                form.header = result.number
                form.footer = result.code
                form.verification = spec
                coordinator.onRegistrationRequired(spec)
            }
            is PhoneVerificationResult.Cancelled -> {
                // Cancelled logs a login event with the spec's transport and segment before
                // reporting the phone as verified.
                Analytics.track(LoginEvent(spec.transport, spec.segment))
                hideVerifyingState()
                coordinator.onPhoneVerified()
            }
            is PhoneVerificationResult.Unavailable -> {
                hideVerifyingState()
            }
            is PhoneVerificationResult.Failure -> {
                hideVerifyingState()
                viewState.showRequestVerificationFailure(result.message.create(strings))
            }
        }
    }

    /**
     * PUSH and CALL pick a short or long text depending on shouldShowExplanationWarning; any other
     * transport uses the generic format, with the formatted number filling the phone placeholder.
     */
    private fun showTransportBody(transport: ConfirmationTransport) {
        val textResId = when (transport) {
            ConfirmationTransport.PUSH -> when {
                spec.shouldShowExplanationWarning -> R.string.registration_auth_verify_body_format_push_short
                else -> R.string.registration_auth_verify_body_format_push_large
            }
            ConfirmationTransport.CALL -> when {
                spec.shouldShowExplanationWarning -> R.string.registration_auth_verify_body_format_call_short
                else -> R.string.registration_auth_verify_body_format_call_large
            }
            else -> R.string.registration_auth_verify_body_format
        }

        val formattedPhoneNumber = utils.formatNumber(phoneNumber)
        viewState.setPhoneNumberBody(strings.formatWithPairs(textResId, "phone" to formattedPhoneNumber.toString()))
    }

    /**
     * Submits only for a Valid code with no request running, so repeated taps or a push code
     * arriving mid-request send one request.
     */
    fun onNextStepPressed() {
        if (code is ValidationResult.Valid && !verifying) {
            verifying = true

            viewState.showNextStepProgress()

            // doFinally also runs on disposal at destroy, so the flag and progress reset however
            // the Single ends.
            registrationProvider.verifyCode(phoneNumber, code as ValidationResult.Valid)
                .singleIo()
                .doFinally { hideVerifyingState() }
                .subscribe(this::onVerificationResult, this::onVerificationFailure)
                .disposeOnDestroy()
        }
    }

    /**
     * The body switches to the generic wording used for the SMS transport, whatever transport the
     * screen opened with.
     */
    fun sendCode() {
        if (sendingCode) return

        showTransportBody(ConfirmationTransport.SMS)
        sendingCode = true
        viewState.showResendCodeProgress()

        registrationProvider.sendVerificationSms(phoneNumber, true)
            .singleIo()
            .doFinally { hideSendingState() }
            .subscribe(this::onSendCodeResult, this::onSendCodeFailure)
            .disposeOnDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so the runnable no longer reaches the view; Rx subscriptions end
        // through disposeOnDestroy.
        handler.removeCallbacks(refreshTask)
    }

    override fun onFirstViewAttach() {
        viewState.setNextStepEnabled(code is ValidationResult.Valid)
        showTransportBody(spec.transport)

        // Posted, not run, so the first tick happens after this method returns, when the codeSent
        // branch below may already have set sentAt.
        handler.post(refreshTask)

        if (sendingCode) {
            viewState.showResendCodeProgress()
        } else {
            viewState.hideResendCodeProgress()
        }

        if (verifying) {
            viewState.showNextStepProgress()
        } else {
            viewState.hideNextStepProgress()
        }

        // If the previous step already sent a code, the countdown starts now; otherwise the first
        // code is requested at once.
        if (codeSent) {
            sentAt = clock.now()
        } else {
            sendCode()
        }

        // Push codes pass through distinct and are cleared from the handler, then entered and
        // submitted as if typed.
        oneTimePasswordProvider.observeOtp()
            .ofType(OneTimePasswordValue.Code::class.java)
            .distinct().toObservable()
            .observableIo()
            .subscribe {
                oneTimePasswordProvider.clearOtp()
                viewState.setOneTimePassword(it.code)
                setCode(it.code)
                // onNextStepPressed rechecks validity and the verifying flag, so an invalid code
                // or one arriving mid-request starts nothing.
                onNextStepPressed()
            }
            .disposeOnDestroy()
    }
}
