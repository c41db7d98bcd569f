/*
 * Keeps the courier's active contract and publishes each load outcome, Success or Empty, to
 * subscribers of observeContractResult. Every load goes through updateContractInternal, which
 * tries the API first and falls back to the local database. updateContract and refreshContract
 * both push the outcome into one shared subject, and every outcome is also cached for getContract
 * and hasContract. While someone is subscribed, courier updates, courier switches and a restored
 * connection each trigger refreshContract. The cached result and the contract statistics are
 * observable properties, so assigning them can refresh the courier or send analytics events.
 */
package app.contract.dao

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.contract.model.entity.ContractEntity
import com.zenberel.delivery.model.contract.model.entity.toDetailedContract
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates
import logging.Logger
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FifthShiftCompletedEvent
import ru.mibetec.model.analytics.events.FirstShiftCompletedEvent
import ru.mibetec.model.courier.local.models.ContractsStatistics

class ContractRepository(
    private val api: ContractApi,
    private val dao: ContractDao,
    private val manager: AuthorizationManager
) {

    /**
     * A PublishSubject does not replay, so a subscriber sees only outcomes emitted after it
     * subscribes.
     */
    private val resultSubject = PublishSubject.create<ContractResult>()
    /**
     * Holds the observers of in-flight refreshContract calls so that reset can dispose them.
     */
    private val disposables = CompositeDisposable()

    // Refresh the courier whenever a contract appears or disappears
    private var cachedContractResult: ContractResult by Delegates.observable<ContractResult>(ContractResult.Empty) { _, old, new ->
        if (old is ContractResult.Success && new is ContractResult.Empty) {
            // Only a change between Empty and Success counts, so replacing one Success with
            // another triggers no courier update.
            manager.currentCourier?.update()
        } else if (new is ContractResult.Success && old is ContractResult.Empty) {
            manager.currentCourier?.update()
        }
    }

    // Report the first and the fifth completed contract
    private var lastKnownContractsStatistics: ContractsStatistics? by Delegates.observable<ContractsStatistics?>(null) { _, old, new ->
        if (old == null || new == null) return@observable
        // Totals must match exactly: 0→1 fires the first event and 4→5 the fifth, but a jump such
        // as 3→5 fires neither.
        val oldTotal = old.completedContractsTotal
        val newTotal = new.completedContractsTotal

        if (oldTotal == 0 && newTotal == 1) {
            Analytics.track(FirstShiftCompletedEvent.instance)
        }
        if (oldTotal == 4 && newTotal == 5) {
            Analytics.track(FifthShiftCompletedEvent.instance)
        }
    }

    /**
     * Each child row gets the contract's timeSlotContractId, narrowed to Int, as its parentId
     * before it is inserted.
     */
    private fun saveContract(entity: ContractEntity) {
        dao.insertContract(entity)
        entity.extraDetails.forEach { metadata ->
            metadata.parentId = entity.timeSlotContractId.toInt()
            dao.insertOrder(metadata)
        }
        entity.payoutDetails.forEach { metadata ->
            metadata.parentId = entity.timeSlotContractId.toInt()
            dao.insertRoutePoint(metadata)
        }
    }

    /**
     * Uses only the first stored contract and copies its child lists onto it. An empty table
     * throws NoSuchElementException, and that error or any other falls back to a remote load.
     */
    private fun loadFromLocal(): Single<ContractEntity> {
        return dao.observeContracts()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map { list ->
                list.firstOrNull()?.contractEntity.run {
                    if (this == null) throw NoSuchElementException()
                    else {
                        payoutDetails = list[0].items
                        extraDetails = list[0].orders
                        this
                    }
                }
            }
            .onErrorResumeNext(loadFromRemote())
    }

    private fun loadFromRemote(): Single<ContractEntity> {
        // The local tables are deleted as soon as the API answers, before the body is checked. A
        // response without a contract or timeslot therefore leaves the tables empty and ends in
        // NoSuchElementException.
        return api.getActiveContract().doOnSuccess { dao.deleteAll() }
            .map {
                val dto = it.contractDto ?: throw NoSuchElementException()
                val timeSlot = it.timeslot ?: throw NoSuchElementException()
                ContractEntity.create(dto, timeSlot, it.manualAssignOrders)
            }
            .doOnSuccess(this::saveContract)
    }

    /**
     * The remote load comes first, and any remote error falls back to local data.
     */
    private fun loadContract() = loadFromRemote().onErrorResumeNext(loadFromLocal())

    /**
     * NoSuchElementException means there is no contract and becomes Empty, while other errors
     * propagate. The cache changes only on success, so a failed load keeps the previous result.
     */
    private fun updateContractInternal(): Single<ContractResult> {
        return RxUtils.wrap(loadContract())
            .map<ContractResult> { ContractResult.Success(it.toDetailedContract()) }
            .onErrorReturn {
                when (it) {
                    is NoSuchElementException -> ContractResult.Empty
                    else -> throw it
                }
            }
            .doOnSuccess { cachedContractResult = it }
    }

    fun observeContractResult(): Observable<ContractResult> {
        // Each call keeps its own courier reference and its own listeners, which the listeners
        // below update when the courier changes.
        var lastKnownCourierWrapper = manager.currentCourier

        val userUpdateListener = object : Updatable.UpdateListener {
            override fun onUpdateComplete2(updatable: Updatable) {
                updatable as CourierWrapper
                lastKnownContractsStatistics = updatable.model.contractsStatistics
                // Updates for a courier without active timeslots only refresh the statistics, not
                // the contract.
                if (updatable.model.hasActiveTimeslots) refreshContract()
            }

            override fun onUpdateStarted(updatable: Updatable) {}
            override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}
        }

        val courierChangedListener = AuthorizationManager.CourierListener { wrapper ->
            lastKnownCourierWrapper?.removeOnUpdateListener(userUpdateListener)
            lastKnownCourierWrapper = wrapper
            lastKnownCourierWrapper?.addOnUpdateListener(userUpdateListener)
            // Assigning null first makes the statistics observer skip, so the old courier's totals
            // are never compared with the new courier's.
            lastKnownContractsStatistics = null
            lastKnownContractsStatistics = wrapper?.model?.contractsStatistics
        }

        val connectionListener = InternetConnection.ConnectionListener { connected ->
            if (connected) refreshContract()
        }

        return resultSubject
            .doOnSubscribe {
                lastKnownCourierWrapper?.addOnUpdateListener(userUpdateListener)
                manager.addListener(courierChangedListener)
                InternetConnection.addListener(connectionListener)
            }.doOnDispose {
                lastKnownCourierWrapper?.removeOnUpdateListener(userUpdateListener)
                manager.removeListener(courierChangedListener)
                InternetConnection.removeListener(connectionListener)
            }
    }

    /**
     * Runs only when subscribed, and errors other than "no contract" reach the caller.
     */
    fun updateContract(): Completable {
        return updateContractInternal()
            .doOnSuccess { resultSubject.onNext(it) }
            .ignoreElement()
    }

    fun refreshContract() {
        val observer = object : DisposableSingleObserver<ContractResult>() {
            override fun onSuccess(result: ContractResult) {
                // delete removes the observer without disposing it, so finished observers do not
                // pile up in the container.
                disposables.delete(this)
                resultSubject.onNext(result)
            }

            override fun onError(e: Throwable) {
                disposables.delete(this)
                Logger.error("ContractRepository", "unknown error during contract update", e)
            }
        }
        // The observer is registered before subscribing so that reset can cancel it while it is
        // still running.
        disposables.add(observer)
        updateContractInternal().subscribe(observer)
    }

    /**
     * Does not touch the cache, so callers need a later refresh to see the change.
     */
    fun abandonContract(id: Long): Completable {
        return api.abandon(AbandonContractRequest(obtainContractId = id))
    }

    fun loadDetailedContract(id: Long): Single<DetailedContract> {
        // Bypasses the cache and the database, and a response missing its contract or timeslot
        // fails with a NullPointerException.
        return api.getContractById(id).map {
            val dto = it.contractDto!!
            val timeSlot = it.timeslot!!
            val entity = ContractEntity.create(dto, timeSlot, it.manualAssignOrders)
            entity.toDetailedContract()
        }
    }

    /**
     * Reads only the cached result and never triggers a load.
     */
    fun getContract(): DetailedContract? {
        return (cachedContractResult as? ContractResult.Success)?.contract
    }

    fun hasContract(): Boolean {
        return cachedContractResult is ContractResult.Success
    }

    /** Forgets the contract, and drops the refreshes under way, as a courier who signs out leaves none to the next one. */
    fun reset() {
        disposables.clear()
        // If a contract was cached, this assignment triggers a courier update through the observer
        // above.
        cachedContractResult = ContractResult.Empty
    }
}
