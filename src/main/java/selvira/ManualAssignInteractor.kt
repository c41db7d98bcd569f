/*
 * Declares manual assignment within the current contract: reading the contract, assigning an order
 * by id and marking arrival at the start point.
 */
package selvira

import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import failure.FailureKind
import failure.RequestFailure
import io.reactivex.Single

interface ManualAssignInteractor {
    fun getContract(): DetailedContract

    fun assignOrder(id: Long): Single<FailureKind>

    fun setArrivedAtStartPoint(): Single<RequestFailure>
}
