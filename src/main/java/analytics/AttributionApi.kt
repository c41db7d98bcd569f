/*
 * Retrofit endpoint that posts an install attribution to the server.
 */
package analytics

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface AttributionApi {
    @POST("save-attribution")
    fun post(@Body attribution: AttributionDto): Completable
}
