/*
 * Drives the instruction page. It loads the starting URL, keeps the toolbar title in step with the
 * loaded page, routes back presses and sends courier app links out of the WebView. Its only state
 * is the last finished URL, which prevents a reload when the view is attached again.
 */
package com.zenberel.delivery.ui.help.article

import android.net.Uri
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.HelpInstructionScreen

class HelpInstructionPresenter(
    private val instructionName: String,
    private val instructionUrl: String,
    private val country: Country,
) : BaseViewPresenter<HelpArticleView>() {

    private var currentUrl: String? = null

    override fun onViewAttached(view: HelpArticleView) {
        view.showTitle(instructionName)
        // currentUrl is set only in onPageLoaded. A view attached again after any page has
        // finished therefore keeps its content instead of reloading the start URL.
        if (currentUrl == null) {
            view.showMessage(instructionUrl)
        }
    }

    private fun isCourierAppLink(url: Uri): Boolean {
        // Only links on the country's base service host whose first path segment is
        // "courier-app-links" are opened outside the WebView.
        return url.host == Uri.parse(country.getBaseServiceUrl()).host
            && url.pathSegments?.firstOrNull() == "courier-app-links"
    }

    fun onBackStateChanged(isShownVideo: Boolean, canGoBack: Boolean) {
        when {
            isShownVideo -> view!!.showRetry()
            canGoBack -> view!!.showError()
            else -> view!!.showLoading()
        }
    }

    fun handleUrlOverride(url: String): Boolean {
        // A parse failure yields null, and returning false leaves the URL to the WebView.
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            null
        }
        if (uri != null) {
            if (isCourierAppLink(uri)) {
                view?.openLink(uri)
                return true
            }
        }
        return false
    }

    fun onPageLoaded(url: String, title: String?) {
        view?.hideLoading()
        currentUrl = url
        // A blank page title falls back to the instruction name and is not sent to analytics.
        if (title.isNullOrBlank()) {
            view?.showTitle(instructionName)
        } else {
            Analytics.trackScreen(HelpInstructionScreen(title))
            view?.showTitle(title)
        }
    }

    fun onPageStarted(url: String) {
        view?.close()
    }

    fun reload() {
        view!!.showMessage(instructionUrl)
    }

    fun closeScreen() {
        view!!.showLoading()
    }
}
