/*
 * Shows the captcha web page in a fullscreen dialog and reports page loads to CaptchaPresenter,
 * which decides what the dialog loads and when it closes. The presenter is attached in onStart and
 * detached in onStop. The WebView exists only from onViewCreated to onDestroyView, so loadUrl
 * works only while the view is alive. Page-finished events go to the presenter, and the presenter
 * calls back with loadUrl or showError. When the fragment is really being removed, onDestroy asks
 * the presenter to cancel the captcha.
 */
package captcha

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.BaseApplication
import dialogs.BaseDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.captcha_fragment.*
import logging.CrashReporter
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.CaptchaScreen
import vn.mibetec.R

/**
 * Displays web page to perform captcha
 */
class CaptchaFragment : BaseDialogFragment(), CaptchaView {

    @Inject
    lateinit var presenter: CaptchaPresenter

    /** WebView with a captcha */
    private var webView: WebView? = null

    /**
     * Adjust dialog size to fullscreen
     */
    private fun expandDialog() {
        // Runs only when both the dialog and its window exist. It stretches the window to match
        // its parent in both directions and sets a ColorDrawable of 0, which is fully transparent,
        // so no default dialog frame shows around the page.
        dialog?.window?.run {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun showError(errorTitle: String, errorMessage: String) {
        DAlertDialog(requireContext(), AlertMessageBuilder().apply {
            setTitle(errorTitle)
            setMessage(errorMessage)
        }.create()).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.captcha_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // isRemoving is false when the fragment is destroyed only to be recreated, such as on a
        // configuration change. Only a real removal cancels the pending captcha.
        if (isRemoving) {
            presenter.cancelCaptcha()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the old WebView is not kept after its view is gone. A later
        // loadUrl would then throw at the !! check.
        webView = null
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(CaptchaScreen)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it can be resized here. Attaching the presenter
        // afterwards may at once lead to loadUrl, which needs the WebView built in onViewCreated.
        expandDialog()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    @SuppressLint("SetJavascriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityBar.setTitle(R.string.captcha_title)
        // If the fallback with the application context also fails, the exception is not caught and
        // propagates.
        webView = try {
            WebView(requireContext())
        } catch (ex: Resources.NotFoundException) {
            // Creating a WebView may fail when its resources can't be found;
            // report it and fall back to the application context
            CrashReporter.report(ex)
            WebView(BaseApplication.context)
        }
        // Every finished load, redirects included, is passed on by URL; the presenter decides
        // whether the captcha is done.
        webView?.webViewClient = (object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                presenter.onPageFinished(url)
            }
        })

        webView?.webChromeClient = WebChromeClient()
        // The captcha page needs JavaScript, and the SuppressLint above silences the lint warning
        // for enabling it.
        webView?.settings?.javaScriptEnabled = true
        webViewContainer
            .addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun loadUrl(url: String) {
        webView!!.loadUrl(url)
    }

    companion object {

        /**
         * Creates CaptchaFragment
         */
        @JvmStatic
        fun newInstance(): CaptchaFragment {
            return CaptchaFragment()
        }
    }
}
