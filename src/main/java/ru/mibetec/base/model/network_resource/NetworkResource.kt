package ru.mibetec.base.model.network_resource

import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.Period

interface NetworkResource<DataType> {
    /**
     * источник данных при запросе текущих данных
     */
    enum class Source {
        NETWORK_ONLY,
        PREFER_NETWORK,
        PREFER_CACHE,
        CACHE_ONLY
    }

    data class Snapshot<DataType>(
        /**
         * состояние ресурса
         */
        val snapshotState: State,

        /**
         * данные содержащиеся в ресурсе; null, пока данных нет
         */
        val snapshotData: DataType?
    )

    /**
     * обзервбл снапшотов ресурса
     */
    fun observe(): Observable<Snapshot<DataType>>

    /**
     * обзервбл ошибок при обновлении
     */
    fun errorObservable(): Observable<Throwable>

    /**
     * загрузка данных с сервера
     */
    fun update(): Single<Snapshot<DataType>>

    /** Starts an update and does not wait for it; a failed update leaves the data as it was. */
    fun refresh() {
        update().ignoreElement().onErrorComplete().subscribe()
    }

    /**
     * загрузка данных с сервера и потом подписка
     *
     * ошибка загрузки не будет ошибкой для результата всей цепочки
     */
    fun updateAndObserve(): Observable<Snapshot<DataType>> {
        /**
         * An update failure is swallowed; observing starts once the update ends, whether it
         * succeeded or failed.
         */
        return update().ignoreElement()
            .onErrorComplete()
            .andThen(observe())
    }

    /**
     * загрузка данных с сервера при необходимости и потом подписка
     *
     * ошибка загрузки не будет ошибкой для результата всей цепочки
     */
    fun updateIfNeededAndObserve(): Observable<Snapshot<DataType>> {
        return contracts.ignoreElement()
            .onErrorComplete()
            .andThen(observe())
    }

    /**
     * загрузка данных с сервера при необходимости
     */
    val contracts: Single<Snapshot<DataType>>

    /**
     * проверяет, являются ли текущие данные просроченными относительно [period]
     */
    fun isExpired(period: Period): Boolean

    /**
     * запрос текущих данных ресурса из указанного источника
     */
    fun retrieveCurrentData(source: Source = Source.PREFER_NETWORK): Single<DataType> {
        // Fallback: the current data if there is any, otherwise the original error.
        val returnCurrentDataSingle = { error: Throwable ->
            slots?.let {
                Single.just(it)
            } ?: Single.error(error)
        }

        return when (source) {
            // Fails whenever the update fails.
            Source.NETWORK_ONLY -> update().map { it.snapshotData!! }
            // On update failure, falls back to the held data and fails only when none exists.
            Source.PREFER_NETWORK -> update()
                .map { it.snapshotData!! }
                .onErrorResumeNext(returnCurrentDataSingle)
            // Goes through contracts, which loads only when needed, with the same fallback on
            // failure.
            Source.PREFER_CACHE -> contracts.map { it.snapshotData!! }
                .onErrorResumeNext(returnCurrentDataSingle)
            // Never hits the network and fails when slots is null.
            Source.CACHE_ONLY -> Single.fromCallable { slots ?: throw Exception("Cache is empty") }
        }
    }

    /**
     * текущие данные ресурса; null, если данных нет
     */
    val slots: DataType?

    /**
     * состояние ресурса
     */
    interface State {
        /**
         * обновляются ли данные в данный момент
         */
        val isUpdating: Boolean

        // In the paged resource this is true when the last page was full, so more items may exist.
        val canLoadMore: Boolean

        /**
         * время последнего обновления ресурса
         */
        val lastSuccessfulUpdate: DateTime?

        val isLoadingNextPage: Boolean

        /**
         * количество загрузок
         */
        val dataVersion: Int

        /**
         * ошибка при обновлении
         */
        val lastError: Throwable?

        /**
         * причина сбоя последней загрузки
         */
        val lastLoadMoreError: Throwable?
    }
}
