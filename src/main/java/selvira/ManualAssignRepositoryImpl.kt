/*
 * Assigns orders to the courier's contract and reports arrival at the start point, refreshing the
 * local contract after each success. Both calls emit a fixed default value on success, turn
 * recognized errors into emitted failure values, and wrap any other error in a typed exception.
 */
package selvira

import android.location.Location
import com.zenberel.delivery.location.acquireCurrentLocation
import com.zenberel.delivery.model.contract.selvira.local.exceptions.AddOrderToContractException
import com.zenberel.delivery.model.contract.selvira.local.exceptions.SetArrivedAtStartPointException
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import app.contract.dao.ContractRepository
import failure.FailureKind
import failure.RequestFailure
import io.reactivex.Single
import selvira.api.AssignOrderRequest
import selvira.api.Coordinates
import selvira.api.ManualAssignApi

internal class ManualAssignRepositoryImpl(
  private val api: ManualAssignApi,
  private val repository: ContractRepository
) : ManualAssignInteractor {

  /**
   * A null from FailureKind.fromThrowable marks the error as unrecognized, so it is rethrown
   * wrapped in AddOrderToContractException.
   */
  private fun onAddError(e: Throwable): Single<FailureKind> =
    FailureKind.fromThrowable(e)?.let { Single.just(it) } ?: Single.error(AddOrderToContractException(e))

  /**
   * Requires the repository to hold a contract; the !! throws otherwise.
   */
  override fun getContract(): DetailedContract = repository.getContract()!!

  override fun assignOrder(id: Long): Single<FailureKind> =
    api.assignOrderManually(AssignOrderRequest(id))
      .doOnComplete { refreshContract() }
      .toSingleDefault<FailureKind>(FailureKind.GenericFailure)
      .onErrorResumeNext(::onAddError)

  private fun onSetError(e: Throwable): Single<RequestFailure> =
    RequestFailure.fromThrowable(e)?.let { Single.just(it) } ?: Single.error(SetArrivedAtStartPointException(e))

  /**
   * Gets the current location, sends it as coordinates and refreshes the contract only on
   * completion; success emits RequestFailure.UnmappedFailure, and recognized errors emit their
   * mapped RequestFailure.
   */
  override fun setArrivedAtStartPoint(): Single<RequestFailure> =
    acquireCurrentLocation()
      .map { it.toCoordinates() }
      .flatMapCompletable {
        api.arriveToStartPoint(it)
      }
      .doOnComplete {
        refreshContract()
      }
      .toSingleDefault<RequestFailure>(RequestFailure.UnmappedFailure)
      .onErrorResumeNext(::onSetError)

  private fun Location.toCoordinates() = Coordinates(latitude, longitude)

  private fun refreshContract() {
    repository.refreshContract()
  }

}
