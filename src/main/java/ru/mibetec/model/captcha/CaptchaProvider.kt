/*
 * Holds back network calls that fail with a captcha-required error until the user solves or
 * dismisses the captcha. Its two error handlers are registered with the global error handler on
 * construction and removed in onDestroy. They block the thread reporting the error on a shared
 * result subject: refresh resolves it as completed so the call is retried, and dismiss resolves it
 * as failed so nothing is done. The expectancy stream tells the UI when a captcha is awaited
 * (WAITING) and when it is not (IDLE).
 */
package ru.mibetec.model.captcha

import captchaapi.CaptchaApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.model.captcha.local.CaptchaExpectancy

class CaptchaProvider(
    private val api: CaptchaApi,
    private val globalErrorHandler: GlobalErrorHandlerContract,
) : CaptchaHandler {
    /**
     * Shared by all calls waiting at once; null when no captcha is pending, so the next error
     * starts a new wait.
     */
    private var resultSubject: SingleSubject<CaptchaResult>? = null
    private val expectancySubject = io.reactivex.subjects.BehaviorSubject.create<CaptchaExpectancy>()
    /**
     * Emits nothing until the first wait begins; repeated IDLE values from refresh and dismiss are
     * dropped.
     */
    override fun getExpectancy(): Observable<CaptchaExpectancy> = expectancySubject.distinctUntilChanged().hide()

    private val legacyErrorHandler = object : GlobalErrorHandlerContract.ErrorsHandler {
        override fun handle(legacyError: Consts.Errors): GlobalErrorHandlerContract.Action {
            return when (legacyError) {
                Consts.Errors.REQUIRED_CAPTCHA -> if (awaitResult() == CaptchaResult.COMPLETED) {
                    GlobalErrorHandlerContract.Action.RETRY
                } else {
                    GlobalErrorHandlerContract.Action.NO_ACTION
                }
                else -> {
                    GlobalErrorHandlerContract.Action.NO_ACTION
                }
            }
        }
    }

    private val errorHandler = object : GlobalErrorHandlerContract.ApiErrorHandler {
        override fun handle(error: ApiErrorCode): GlobalErrorHandlerContract.Action {
            return when (error) {
                // Only a captcha the user completed yields RETRY; dismissal or timeout leave the
                // error as is.
                ApiErrorCode.REQUIRED_CAPTCHA -> if (awaitResult() == CaptchaResult.COMPLETED) {
                    GlobalErrorHandlerContract.Action.RETRY
                } else {
                    GlobalErrorHandlerContract.Action.NO_ACTION
                }
                else -> GlobalErrorHandlerContract.Action.NO_ACTION
            }
        }
    }

    init {
        globalErrorHandler.addApiErrorHandler(errorHandler)
        globalErrorHandler.addErrorsHandler(legacyErrorHandler)
    }

    @Synchronized
    override fun refresh() {
        // Releases every blocked waiter with COMPLETED, then clears the subject so a later captcha
        // error creates a fresh one.
        resultSubject?.onSuccess(CaptchaResult.COMPLETED)
        resultSubject = null
        expectancySubject.onNext(CaptchaExpectancy.IDLE)
    }

    @Synchronized
    override fun dismiss() {
        resultSubject?.onSuccess(CaptchaResult.FAILED)
        resultSubject = null
        expectancySubject.onNext(CaptchaExpectancy.IDLE)
    }

    override fun observeAnswer(): Single<String> {
        return api.queryCaptchaUrl().map { it.captchaUrl!! }
    }

    override fun onDestroy() {
        globalErrorHandler.removeErrorsHandler(legacyErrorHandler)
        globalErrorHandler.removeApiErrorHandler(errorHandler)
    }

    /**
     * Synchronized so concurrent captcha errors create only one subject and emit WAITING once.
     */
    @Synchronized
    private fun ensureResultSubject(): Single<CaptchaResult> {
        if (resultSubject == null) {
            resultSubject = SingleSubject.create()
            expectancySubject.onNext(CaptchaExpectancy.WAITING)
        }
        return resultSubject!!
    }

    // Blocks until the captcha is completed or dismissed; gives FAILED after three minutes
    private fun awaitResult(): CaptchaResult {
        // Not synchronized, so refresh and dismiss can take the lock while this thread blocks.
        return ensureResultSubject()
            .timeout(3L, TimeUnit.MINUTES, Single.just(CaptchaResult.FAILED))
            .blockingGet()
    }

    private enum class CaptchaResult { COMPLETED, FAILED }
}
