package html

/**
 * Turns text with HTML markup into styled text.
 */
interface HtmlFormatterContract {
    fun format(html: String): CharSequence
}
