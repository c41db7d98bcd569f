/*
 * Runs the captcha flow between CaptchaHandler and the view. On the first attach it subscribes to
 * observeAnswer on the main thread, stores the answer as redirectUrl and has the view load it. Any
 * finished page whose URL differs from redirectUrl, ignoring case, marks the captcha completed,
 * refreshes the handler and dismisses the view. cancelCaptcha dismisses the handler only if no
 * such page has finished.
 */
package captcha

import app.core.AppSchedulers
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.model.captcha.CaptchaHandler
import vn.mibetec.R

/**
 * Presenter for Captcha
 */
class CaptchaPresenter(
    private val captchaProvider: CaptchaHandler,
    private val strings: StringResources
) : BaseViewPresenter<CaptchaView>() {

    /**
     * Stays null until the first answer arrives. While it is non-null, later attaches do not
     * subscribe again.
     */
    private var redirectUrl: String? = null
    private var completed = false

    fun cancelCaptcha() {
        if (!completed) {
            captchaProvider.dismiss()
        }
    }

    fun onPageFinished(url: String) {
        // The URL is compared ignoring case. While redirectUrl is still null the comparison is
        // never equal, so any finished page counts as completion.
        if (!url.equals(redirectUrl, true)) {
            completed = true
            captchaProvider.refresh()
            view?.dismiss()
        }
    }

    override fun onViewAttached(view: CaptchaView) {
        if (redirectUrl == null) {
            captchaProvider.observeAnswer()
                .observeOn(AppSchedulers.mainThreadScheduler)
                .subscribe(
                    { result -> onCaptchaReceived(view, result) },
                    { onCaptchaError(view, it) }
                )
                .addDisposable()
        }
    }

    private fun onCaptchaReceived(view: CaptchaView, result: String) {
        redirectUrl = result
        view.loadUrl(result)
    }

    private fun onCaptchaError(view: CaptchaView, throwable: Throwable) {
        view.showError(strings.getString(R.string.error), strings.getString(R.string.captcha_load_error_message))
    }

}
