package booking

import io.reactivex.Single
import org.joda.time.DateTime

/** The end times the courier may choose for a route built with one tap ("nice route"). */
interface SingleTapBookingProvider {
    fun fetchAvailableVariants(): Single<List<DateTime>>
}
