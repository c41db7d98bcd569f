package captcha

/** The captcha dialog: a web page to load, an error to show, and closing once the captcha is done. */
interface CaptchaView {
    fun loadUrl(url: String)

    fun showError(errorTitle: String, errorMessage: String)

    fun dismiss()
}
