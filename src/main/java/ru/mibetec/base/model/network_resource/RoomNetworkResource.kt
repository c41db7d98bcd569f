package ru.mibetec.base.model.network_resource

import app.cache.NetworkResourceDao
import app.cache.RoomNetworkResourceDataRecord
import app.db.dao.Database
import clock.TimeProvider
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.Period

/**
 * A network resource whose data is kept in Room: a fetched response is saved by [saveData] in one
 * transaction with the resource's last update time, and the data is then read back by [loadCached].
 * The cached data and its update time are restored on first use, keyed by class name and [ownerId].
 */
abstract class RoomNetworkResource<ResponseType, DataType>(
    private val clock: TimeProvider,
    private val database: Database,
    private val ownerId: String
) : BaseNetworkResource<DataType>(clock) {

    protected abstract fun fetchRemote(): Single<ResponseType>

    protected abstract fun loadCached(): DataType?

    protected abstract fun getRefreshPeriod(): Period

    protected abstract fun saveData(response: ResponseType)

    private val recordDao by lazy { database.getDao(NetworkResourceDao::class.java) }

    private var restored = false

    override val updatePeriod: Period
        get() = getRefreshPeriod()

    override fun fetchData(): Single<DataType> = fetchRemote().map { response ->
        database.runInTransaction {
            saveData(response)
            recordDao.save(RoomNetworkResourceDataRecord(javaClass.name, ownerId, clock.now()))
        }
        loadCached()!!
    }

    /**
     * Re-reads the stored data after it was written outside this resource, and publishes it as a
     * new version.
     */
    @Synchronized
    fun invalidate() {
        val data = loadCached() ?: return
        setStateWithData(state.copy(dataVersion = state.dataVersion + 1), data)
    }

    /**
     * Makes the held data count as expired, so the next load-if-needed fetches it again.
     */
    @Synchronized
    fun setDataExpired() {
        setState(state.copy(lastSuccessfulUpdate = null))
    }

    @Synchronized
    private fun restore() {
        if (restored) return
        restored = true
        val data = loadCached() ?: return
        val record = recordDao.findByOwner(javaClass.name, ownerId)
        setStateWithData(state.copy(lastSuccessfulUpdate = record?.lastSuccessfulUpdate), data)
    }

    override fun observe(): Observable<NetworkResource.Snapshot<DataType>> {
        restore()
        return super.observe()
    }

    override fun update(): Single<NetworkResource.Snapshot<DataType>> {
        restore()
        return super.update()
    }

    override val contracts: Single<NetworkResource.Snapshot<DataType>>
        get() {
            restore()
            return super.contracts
        }

    override val slots: DataType?
        get() {
            restore()
            return super.slots
        }
}
