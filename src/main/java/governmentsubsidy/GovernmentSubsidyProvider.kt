package governmentsubsidy

import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy
import io.reactivex.Completable
import ru.mibetec.base.model.network_resource.NetworkResource

/** The government subsidies a self-employed courier receives, and whether the courier has confirmed them. */
interface GovernmentSubsidyProvider {
    val governmentSubsidies: NetworkResource<List<GovernmentSubsidy>>

    /** Sends the subsidies the courier receives (none for an empty list). */
    fun submitSubsidies(subsidies: List<GovernmentSubsidy>): Completable

    fun isGovernmentSubsidyConfirmed(): Boolean

    fun setGovernmentSubsidyConfirmed(confirmed: Boolean)
}
