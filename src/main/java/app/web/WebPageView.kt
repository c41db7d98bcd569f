/*
 * Builds a WebView for one URL with JavaScript on and multiple windows off, and starts loading the
 * page as soon as it is constructed.
 */
package app.web

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView

@SuppressLint("ViewConstructor, SetJavaScriptEnabled")
class WebPageView(context: Context, url: String) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
        settings.setSupportMultipleWindows(false)
        webChromeClient = WebChromeClient()
        loadUrl(url)
    }
}
