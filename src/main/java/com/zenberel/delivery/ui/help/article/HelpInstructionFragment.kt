/*
 * Shows one help instruction in a WebView and passes page events and toolbar presses to
 * HelpInstructionPresenter, which answers through the HelpArticleView methods here. Those methods
 * act as follows: showMessage loads a URL, close turns the toolbar refresh indicator on and
 * hideLoading turns it off, showError steps the WebView back, showRetry leaves video fullscreen,
 * and showLoading pops this fragment off the back stack. VideoEnabledWebChromeClient runs video
 * fullscreen, and its toggle callback switches the window flags.
 */
package com.zenberel.delivery.ui.help.article

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.android.synthetic.main.help_instruction_fragment.*
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.views.VideoEnabledWebChromeClient
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class HelpInstructionFragment : BasePresenterScreenFragment<HelpArticleView, HelpInstructionPresenter>(),
    HelpArticleView {

    /**
     * Read on first access and forced with !!, so it throws unless the argument was set, as
     * newInstance does, before the presenter factory reads it.
     */
    val instructionName: String by lazy {
        requireArguments().getString(ARGUMENT_INSTRUCTION_NAME)!!
    }

    val instructionUrl: String by lazy {
        requireArguments().getString(ARGUMENT_INSTRUCTION_URL)!!
    }

    companion object {
        private const val ARGUMENT_INSTRUCTION_NAME = "article_name"
        private const val ARGUMENT_INSTRUCTION_URL = "article_url"

        fun newInstance(name: String, url: String) = HelpInstructionFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_INSTRUCTION_NAME, name)
                putString(ARGUMENT_INSTRUCTION_URL, url)
            }
        }
    }

    /**
     * No screen is reported here. The presenter tracks HelpInstructionScreen itself once a page
     * with a non-blank title finishes.
     */
    override val screen: Screen? get() = null

    private fun handleRefreshClick(view: View) = presenter.reload()

    private fun handleBackClick() = presenter.closeScreen()

    // Keeps the screen on and hides the status bar while a video plays fullscreen
    private fun setFullscreenFlags(enabled: Boolean) {
        val activity = requireActivity()
        val window = activity.window
        if (enabled) {
            // Assigning the attributes back to the window is what applies the changed flags.
            // Editing the returned params without this assignment does not update the window.
            window.attributes = window.attributes.apply {
                flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            }
        } else {
            // Clears only these two flags by AND-ing with their inverses and keeps any other flags
            // the window already had.
            window.attributes = window.attributes.apply {
                flags =
                    flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv() and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
            }
        }
    }

    override fun showLoading() {
        parentFragmentManager.popBackStack()
    }

    override fun hideLoading() {
        activityBar.setRefreshInProgress(false)
    }

    override fun showTitle(title: String) {
        activityBar.setTitle(title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.help_instruction_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityBar.apply {
            setManualRefreshEnabled(true)
            setRefreshButtonVisibility(true)
            setOnRefreshClickedListener(::handleRefreshClick)
            setCustomOnBackButtonClickListener(::handleBackClick)
        }
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // A finished page reports its URL and title. The presenter then stops the refresh
            // indicator, stores the URL and picks the title.
            override fun onPageFinished(view: WebView, url: String) {
                presenter.onPageLoaded(url, view.title)
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                // Null or blank URLs are dropped, so the refresh indicator starts only for a real
                // address.
                if (!url.isNullOrBlank()) presenter.onPageStarted(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning the presenter's answer lets courier app links open outside the WebView
                // while other URLs keep loading inside it.
                return if (url != null) presenter.handleUrlOverride(url) else {
                    super.shouldOverrideUrlLoading(view, url as String?)
                }
            }

            // Applies the same routing to the request-based overload, which newer Android versions
            // call instead of the string one.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString()
                return if (url != null) presenter.handleUrlOverride(url) else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        val webChromeClient = VideoEnabledWebChromeClient(
            webViewContainer,
            videoContainer,
            videoProgressBar,
            webView
        )
        webChromeClient.setOnToggledFullscreen { enabled -> setFullscreenFlags(enabled) }
        webView.webChromeClient = webChromeClient
    }

    override fun showMessage(url: String) = webView.loadUrl(url)

    override fun showRetry() = webView.exitVideoFullscreen()

    override fun showError() = webView.goBack()

    override fun close() {
        activityBar.setRefreshInProgress(true)
    }

    /**
     * Always consumes the back press. The presenter decides in priority order: leave video
     * fullscreen first, else go back in WebView history, else pop this fragment.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackStateChanged(webView.isVideoFullscreen(), webView.canGoBack())
        return true
    }

    override fun openLink(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW).apply {
        data = uri
    })
}
