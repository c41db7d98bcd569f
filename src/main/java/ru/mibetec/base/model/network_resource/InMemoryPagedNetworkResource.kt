package ru.mibetec.base.model.network_resource

import app.core.Schedulers
import clock.TimeProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject

/**
 * базовая реализация загрузки ресурса наподобие пагинации в памяти;
 * в этой реализации ошибкой считается любое исключение, которое пришло из загрузки;
 *
 * @param DataType тип одного элемента списка
 * @param IdType тип идентификатора
 */
abstract class InMemoryPagedNetworkResource<DataType, IdType>(
    clock: TimeProvider
) : BaseNetworkResource<List<DataType>>(clock) {

    /**
     * количество загружаемых за раз элементов
     */
    abstract fun pageSize(): Int

    /**
     * метод загрузки одной страницы
     *
     * @param id идентификатор последнего элемента - может использоваться
     *        для запроса следующей страницы; может быть null
     *        (для первой страницы или если данных нет)
     */
    abstract fun loadPage(id: IdType?): Single<List<DataType>>

    /**
     * метод для получения идентификатора элемента
     */
    abstract fun idOf(item: DataType): IdType

    /**
     * Non-null while a page load is in flight; concurrent load() calls share this subject and its
     * single request.
     */
    private var pendingSubject: SingleSubject<NetworkResource.Snapshot<List<DataType>>>? = null
    private var pendingDisposable: Disposable? = null

    private fun cancelPending() {
        // Callers still waiting on the dropped load receive LoadingCancelledException.
        pendingSubject?.onError(LoadingCancelledException())
        pendingSubject = null
        pendingDisposable?.dispose()
    }

    open fun load(): Single<NetworkResource.Snapshot<List<DataType>>> {
        return pendingSubject ?: run {
            pendingSubject = SingleSubject.create()

            // A page is requested only after any pending full fetch finishes; if that fetch fails,
            // this load fails with the same error.
            pendingDisposable = (pendingFetch?.ignoreElement() ?: Completable.complete())
                .observeOn(Schedulers.getMainThreadScheduler())
                .doOnComplete {
                    setState(state.copy(isLoadingNextPage = true))
                }
                .observeOn(Schedulers.getThreadPoolScheduler())
                .andThen(Single.defer {
                    // The next page is keyed by the id of the last held item; with no items the id
                    // is null and the first page is requested.
                    loadPage(slots?.lastOrNull()?.let { idOf(it) })
                })
                .observeOn(Schedulers.getIoScheduler())
                .doOnSuccess {
                    // Runs on the io scheduler before the state changes on the main thread.
                    onDataLoaded(it)
                }
                .observeOn(Schedulers.getMainThreadScheduler())
                .subscribe({
                    val newState = state.copy(
                        isLoadingNextPage = false,
                        // ошибка удаляется из state
                        lastLoadMoreError = null,
                        // полная страница - возможно, есть следующая
                        canLoadMore = it.size >= pageSize()
                    )

                    // The new page is appended after the items already held.
                    val newSnapshot = setStateWithData(newState, slots.orEmpty() + it)
                    pendingSubject!!.onSuccess(newSnapshot)
                    pendingSubject = null
                }, {
                    // On failure the held items stay, the error is stored in lastLoadMoreError and is
                    // also published on errorSubject.
                    setState(state.copy(isLoadingNextPage = false, lastLoadMoreError = it))
                    errorSubject.onNext(it)
                    pendingSubject!!.onError(it)
                    pendingSubject = null
                })

            pendingSubject!!
        }
    }

    override fun update(): Single<NetworkResource.Snapshot<List<DataType>>> {
        // update() reloads from the first page, so a running next-page load is cancelled;
        // otherwise its page would be appended to the fresh data.
        if (pendingSubject != null) {
            cancelPending()
        }
        return super.update()
    }

    override fun createSuccessState(data: List<DataType>): BaseNetworkResource.State {
        return super.createSuccessState(data).copy(
            // ошибка удаляется из state
            lastLoadMoreError = null,
            // полная страница - возможно, есть следующая
            canLoadMore = data.size >= pageSize()
        )
    }

    /**
     * A full fetch always starts from the first page.
     */
    override fun fetchData(): Single<List<DataType>> = loadPage(null)

    class LoadingCancelledException : Exception()
}
