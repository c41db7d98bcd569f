package backend

import com.google.gson.JsonObject
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/** TakeOrderApi's call with TakeOrderRequest's order id. */
interface TakeOrder {
    @POST("take-order")
    fun take(@Body request: JsonObject): Completable
}
