/*
 * Caches one value fetched over the network with a State of timing, version and error fields, and
 * publishes each change as a Snapshot through a BehaviorSubject that replays the latest one to new
 * observers. update marks the state as updating, runs fetchData on the IO scheduler and hands
 * every caller one shared SingleSubject until the result arrives on the main thread. contracts
 * reuses that pending fetch, starts one when the data is older than updatePeriod, or returns the
 * current snapshot. Failures go into the state and out through errorSubject. Subclasses supply
 * fetchData and updatePeriod.
 */
package ru.mibetec.base.model.network_resource

import clock.TimeProvider
import app.core.AppSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.Seconds
import ru.mibetec.base.utils.ignoreDisposable

abstract class BaseNetworkResource<DataType>(private val clock: TimeProvider) : NetworkResource<DataType> {

    @Synchronized
    override fun update(): Single<NetworkResource.Snapshot<DataType>> {
        // A fetch already in flight is returned as is, so concurrent callers share one request.
        val current = pendingFetch
        if (current != null) {
            return current
        }

        val fetch = SingleSubject.create<NetworkResource.Snapshot<DataType>>()
        pendingFetch = fetch

        // copy keeps lastSuccessfulUpdate and dataVersion, so observers see the old data flagged
        // as updating.
        state = state.copy(
            isUpdating = true
        )
        setState(state)

        // onDataLoaded sits before observeOn, so it runs on the IO scheduler with the fresh data,
        // before any state change on the main thread.
        val disposable = fetchData()
            .subscribeOn(AppSchedulers.ioScheduler)
            .doOnSuccess { onDataLoaded(it) }
            .observeOn(AppSchedulers.mainThreadScheduler)
            .subscribe(
                { synchronized(this) {
                    // Success replaces the data and bumps dataVersion, then clears the shared
                    // subject so the next call starts a fresh fetch. It holds the resource's lock,
                    // as invalidate does, so data that invalidate read before is not set after it.
                    val snapshot = setStateWithData(createSuccessState(it), it)
                    pendingFetch!!.onSuccess(snapshot)
                    pendingFetch = null
                } },
                {
                    // Old data and lastSuccessfulUpdate are kept, so expiry is still judged from
                    // the last success.
                    state = state.copy(
                        isUpdating = false,
                        lastError = it
                    )
                    setState(state)
                    errorSubject.onNext(it)
                    pendingFetch!!.onError(it)
                    pendingFetch = null
                }
            )
        disposable.ignoreDisposable()

        // the fetch may already have ended on the main thread (and cleared pendingFetch) when called from another one
        return fetch
    }

    override val contracts: Single<NetworkResource.Snapshot<DataType>>
        @Synchronized get() {
            return when {
                pendingFetch != null -> pendingFetch!!
                // update takes the same lock, which the JVM lets this thread enter again.
                isExpired(updatePeriod) -> update()
                else -> Single.just(stateSubject.value!!)
            }
        }

    override val slots: DataType?
        get() = stateSubject.value?.snapshotData

    override fun observe(): Observable<NetworkResource.Snapshot<DataType>> = stateSubject

    override fun errorObservable(): Observable<Throwable> = errorSubject

    override fun isExpired(updatePeriod: Period): Boolean {
        // With a five-minute period (300 seconds), an update 301 seconds ago is expired and one
        // 300 seconds ago is not; no success yet counts as expired.
        val lastUpdate = state.lastSuccessfulUpdate
        return lastUpdate == null ||
            Seconds.secondsBetween(lastUpdate, clock.now()).seconds >
            updatePeriod.toStandardSeconds().seconds
    }

    /**
     * Starting from 0 after construction or clear, the first success gives dataVersion 1.
     */
    protected open fun createSuccessState(data: DataType) = State(
        lastSuccessfulUpdate = clock.now(),
        dataVersion = state.dataVersion + 1,
        isUpdating = false,
        lastError = null
    )

    protected abstract val updatePeriod: Period

    protected abstract fun fetchData(): Single<DataType>

    protected open fun onDataLoaded(data: DataType) {}

    protected var pendingFetch: SingleSubject<NetworkResource.Snapshot<DataType>>? = null
        private set

    protected var state: State = State()
        private set

    /**
     * Only setStateWithData and clear write this, so setState changes flags while keeping the
     * current data.
     */
    private var data: DataType? = null

    val resource: NetworkResource.Snapshot<DataType>
        get() = NetworkResource.Snapshot(state, slots)

    /** Drops the data and the time it was fetched, so that the next load fetches it anew. */
    @Synchronized
    fun clear() {
        data = null
        setState(State())
    }

    protected fun setState(state: State): NetworkResource.Snapshot<DataType> {
        this.state = state
        val snapshot = NetworkResource.Snapshot(state, data)
        stateSubject.onNext(snapshot)
        return snapshot
    }

    protected fun setStateWithData(state: State, data: DataType): NetworkResource.Snapshot<DataType> {
        this.state = state
        this.data = data
        val snapshot = NetworkResource.Snapshot(state, data)
        stateSubject.onNext(snapshot)
        return snapshot
    }

    data class State(
        override val lastSuccessfulUpdate: DateTime? = null,
        override val lastError: Throwable? = null,
        override val isUpdating: Boolean = false,
        override val dataVersion: Int = 0,
        override val isLoadingNextPage: Boolean = false,
        override val lastLoadMoreError: Throwable? = null,
        override val canLoadMore: Boolean = false
    ) : NetworkResource.State

    private val stateSubject = BehaviorSubject.create<NetworkResource.Snapshot<DataType>>()
    protected val errorSubject = PublishSubject.create<Throwable>()

    /**
     * Runs after stateSubject is created above, because initializers run in textual order;
     * observers get an initial empty snapshot.
     */
    init {
        setState(state)
    }
}
