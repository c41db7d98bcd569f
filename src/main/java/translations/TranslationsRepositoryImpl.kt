package translations

import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.translations.local.TranslationEntry

class TranslationsRepositoryImpl(
    private val resource: NetworkResource<List<TranslationEntry>>
) : TranslationsProvider {

    override fun refresh() {
        resource.refresh()
    }

    override fun invalidate() {
        resource.invalidate()
    }

    override fun getTranslations(): List<TranslationEntry> = resource
        .observe()
        .s { it.getSnapshotData() != null }
        .a()
        .getSnapshotData()!!

    /**
     * Linear scan over the whole list. Returns null when no entry has this code, and the first
     * match wins on duplicates.
     */
    override fun getTranslation(code: String): TranslationEntry? = getTranslations().find { it.code == code }
}
