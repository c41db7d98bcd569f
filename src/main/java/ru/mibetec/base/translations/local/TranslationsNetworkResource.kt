package ru.mibetec.base.translations.local

import clock.TimeProvider
import app.util.datetime.formatIsoDateTime
import app.db.dao.Database
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import translation.TranslationDto
import translation.TranslationsApi
import translation.TranslationsResponse

/**
 * Локальный кэш переводов и реализация [NetworkResource], загружающая обновления переводов из сети.
 *
 * @param stringsPreloadDate Время переводов, поставляемых с приложением. Используется, если в
 * снапшоте ещё нет времени последнего обновления.
 * @param api API переводов.
 * @param dao DAO для работы с сохранёнными переводами.
 * @param database База данных, в транзакции которой сохраняются переводы.
 * @param clock Источник текущего времени.
 */
class TranslationsNetworkResource(
  stringsPreloadDate: DateTime,
  private val api: TranslationsApi,
  private val dao: TranslationDao,
  private val database: Database,
  clock: TimeProvider
) : RoomNetworkResource<List<TranslationDto>, List<TranslationEntry>>(clock, database, "single") {

  private val preloadDate = stringsPreloadDate
  /**
   * Interval between update checks, handed to the base resource through getRefreshPeriod.
   */
  private val refreshPeriod = Period.minutes(15)

  /**
   * Each snapshot becomes a request for changes since its timestamp. Only the translation list of
   * the response is kept.
   */
  override fun fetchRemote(): Single<List<TranslationDto>> {
    return observe().firstOrError()
      .flatMap { queryUpdatesSince(it) }
      .map { extractTranslations(it) }
  }

  override fun getRefreshPeriod(): Period {
    return refreshPeriod
  }

  /**
   * The whole batch is inserted in one transaction.
   */
  override fun saveData(data: List<TranslationDto>) {
    database.runInTransaction {
      dao.insertAll(data.map { TranslationEntry(it) })
    }
  }

  override fun loadCached(): List<TranslationEntry> {
    return dao.getAll()
  }

  private fun queryUpdatesSince(it: NetworkResource.Snapshot<List<TranslationEntry>>): Single<TranslationsResponse> {
    // Если в снапшоте нет времени обновления, берём время переводов, поставляемых с приложением.
    val dataModifiedAtUtc = it.snapshotState.lastSuccessfulUpdate ?: preloadDate
    // Запрашиваем изменения с запасом в 5 минут.
    val utcDateTimeFormatted = dataModifiedAtUtc.minusMinutes(5).formatIsoDateTime()
    // Example: last update at 12:00 asks for changes since 11:55. Entries from the overlap come
    // back again and are inserted again.
    return api.query(utcDateTimeFormatted)
  }

  private fun extractTranslations(it: TranslationsResponse): List<TranslationDto> {
    return it.translations
  }
}
