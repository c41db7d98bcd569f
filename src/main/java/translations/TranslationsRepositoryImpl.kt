/*
 * Serves translations from a RoomNetworkResource and forwards refresh and invalidate to it
 * unchanged.
 */
package translations

import ru.mibetec.base.model.network_resource.RoomNetworkResource
import ru.mibetec.base.translations.local.TranslationEntry

class TranslationsRepositoryImpl(
    private val resource: RoomNetworkResource<*, List<TranslationEntry>>
) : TranslationsProvider {

    override fun refresh() {
        resource.refresh()
    }

    override fun invalidate() {
        resource.invalidate()
    }

    /**
     * Blocks the calling thread until observe() emits a snapshot with non-null data, skipping
     * earlier emissions whose data is null, and then returns that list.
     */
    override fun getTranslations(): List<TranslationEntry> = resource
        .observe()
        .filter { it.snapshotData != null }
        .blockingFirst()
        .snapshotData!!

    /**
     * Each call fetches the whole list and scans it, returning the first entry with a matching
     * code, or null if none matches.
     */
    override fun getTranslation(code: String): TranslationEntry? = getTranslations().find { it.code == code }
}
