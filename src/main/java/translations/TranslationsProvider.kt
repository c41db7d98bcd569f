package translations

import ru.mibetec.base.translations.local.TranslationEntry

/**
 * The server's translations of the app's strings, by string name.
 */
interface TranslationsProvider {
    fun refresh()
    fun invalidate()
    fun getTranslations(): List<TranslationEntry>
    fun getTranslation(code: String): TranslationEntry?
}
