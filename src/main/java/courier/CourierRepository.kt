/*
 * Declares how the current courier with its relations is fetched, cached, observed, saved and
 * removed, plus a Result type for the outcome of a profile fetch.
 */
package courier

import ru.mibetec.base.utils.Optional
import ru.mibetec.model.courier.local.models.CourierWithRelations
import io.reactivex.Observable
import io.reactivex.Single

interface CourierRepository {
    /**
     * The implementation returns Success for a 2xx response, IoIssue for any thrown exception, and
     * Unknown with the HTTP code otherwise.
     */
    sealed class Result {
        data class Success(val courierWithRelations: CourierWithRelations) : Result()
        data class IoIssue(val throwable: Throwable) : Result()
        data class Unknown(val code: Int) : Result()
    }

    fun fetchProfile(): Result

    fun getCurrentCourier(): CourierWithRelations?

    fun saveCourier(courier: CourierWithRelations)

    fun setIsWorking(isWorking: Boolean): Single<CourierWithRelations>

    fun observeCourier(): Observable<Optional<CourierWithRelations>>

    fun load(): CourierWithRelations?

    fun remove(courierId: Int)
}
