/*
 * Assembles the TranslationsProvider. It builds a TranslationsApi client whose Gson serializes
 * nulls and takes the TranslationDao from the Room database. A TranslationsNetworkResource
 * combines these with the clock and a minimum update date, and TranslationsRepositoryImpl wraps
 * the result.
 */
package translations

import android.content.Context
import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import clock.TimeProvider
import com.google.gson.GsonBuilder
import org.joda.time.DateTime
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.translations.local.TranslationDao
import ru.mibetec.base.translations.local.TranslationsNetworkResource
import app.resources.ids.AlertStrings
import translation.TranslationsApi

object TranslationsRepositoryFactory {
    fun create(context: Context, builder: ApiBuilder, database: AppDatabase2, clock: TimeProvider): TranslationsProvider {
        // The minimum update date is parsed from a string resource. Joda's DateTime.parse throws
        // if that text is not a valid ISO date-time, so create fails in that case.
        val minUpdateDate = DateTime.parse(context.getString(AlertStrings.strings_preload_timestamp))
        val apiService = builder
            .createApi(TranslationsApi::class.java, ApiType.NEW_2_x, GsonBuilder().serializeNulls(), "TranslationsApi")
        val translationDao = database.getDao(TranslationDao::class.java)
        val networkResource: TranslationsNetworkResource = TranslationsNetworkResource(
            minUpdateDate,
            apiService,
            translationDao,
            database,
            clock
        )
        return TranslationsRepositoryImpl(networkResource)
    }
}
