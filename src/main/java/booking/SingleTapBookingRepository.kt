package booking

import app.network.ApiBuilder
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import org.joda.time.DateTime
import retrofit2.http.GET
import ru.mibetec.base.model.network.ApiType

/** The end times that the server offers the courier for a route built with one tap. */
class SingleTapBookingRepository(apiBuilder: ApiBuilder) : SingleTapBookingProvider {

    interface Api {
        @GET("nice-route-times")
        fun queryNiceRouteTimes(): Single<NiceRouteTimesResponse>
    }

    class NiceRouteTimesResponse(@SerializedName("times") val times: List<String>)

    private val api = apiBuilder.createApi(Api::class.java, ApiType.NEW_2_x)

    override fun fetchAvailableVariants(): Single<List<DateTime>> =
        api.queryNiceRouteTimes().map { response -> response.times.map { DateTime(it) } }
}
