/*
 * Swaps a WebView page for its fullscreen video and back. onShowCustomView keeps the view and
 * callback the WebView hands over and moves the video into the container. onHideCustomView undoes
 * this, and both report the new state to the optional listener. VideoEnabledWebView reads
 * isVideoFullscreen.
 */
package ru.mibetec.base.ui.views

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client that plays a page's HTML5 video fullscreen: the video's view goes into [videoView] while
 * [nonVideoView] (which holds [webView]) is hidden, and the change is reported to the toggled-fullscreen callback.
 */
open class VideoEnabledWebChromeClient(
    private val nonVideoView: View,
    private val videoView: ViewGroup,
    private val loadingView: View?,
    private val webView: WebView
) : WebChromeClient() {
    var isVideoFullscreen = false
        private set
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var onToggledFullscreen: ((Boolean) -> Unit)? = null

    fun setOnToggledFullscreen(callback: (Boolean) -> Unit) {
        onToggledFullscreen = callback
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        customView = view
        customViewCallback = callback
        isVideoFullscreen = true
        // INVISIBLE rather than GONE keeps the page's layout space while the video covers it.
        nonVideoView.visibility = View.INVISIBLE
        videoView.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoView.visibility = View.VISIBLE
        onToggledFullscreen?.invoke(true)
    }

    override fun onHideCustomView() {
        // Guards a second hide, whether from the WebView or from exitVideoFullscreen, so views are
        // not toggled and the callback not called twice.
        if (!isVideoFullscreen) return
        videoView.visibility = View.INVISIBLE
        videoView.removeView(customView)
        nonVideoView.visibility = View.VISIBLE
        customViewCallback?.onCustomViewHidden()
        isVideoFullscreen = false
        customView = null
        customViewCallback = null
        onToggledFullscreen?.invoke(false)
    }

    /**
     * Shows the given loading view while video loads; with none, the WebChromeClient default is
     * used.
     */
    override fun getVideoLoadingProgressView(): View? =
        loadingView?.apply { visibility = View.VISIBLE } ?: super.getVideoLoadingProgressView()
}
