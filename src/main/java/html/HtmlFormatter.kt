package html

import androidx.core.text.HtmlCompat

/**
 * Styles HTML as Android's legacy HTML mode does.
 */
object HtmlFormatter : HtmlFormatterContract {
    override fun format(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
