/*
 * Remembers the chrome client when it is a VideoEnabledWebChromeClient, so callers can ask whether
 * its video is fullscreen and leave fullscreen.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView

/** WebView whose [VideoEnabledWebChromeClient] shows HTML5 video fullscreen; tells whether it does and leaves it. */
class VideoEnabledWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    private var videoClient: VideoEnabledWebChromeClient? = null

    override fun setWebChromeClient(client: WebChromeClient?) {
        // Any other client, or null, clears the reference, so both methods then report not
        // fullscreen and do nothing.
        videoClient = client as? VideoEnabledWebChromeClient
        super.setWebChromeClient(client)
    }

    fun isVideoFullscreen(): Boolean = videoClient?.isVideoFullscreen == true

    fun exitVideoFullscreen() {
        videoClient?.onHideCustomView()
    }
}
