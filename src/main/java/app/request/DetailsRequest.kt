package app.request

import codapi.CodPaymentDto
import codapi.CodPaymentStatusDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The cash-on-delivery payment API (registered as "CodPaymentApi"): the Tap2Go access code, the
 * payment type chosen at a point, a payment link shared with the client, and a payment's status.
 */
interface DetailsRequest {
    @POST("save-tap-to-go-access-code")
    fun saveTapToGoAccessCode(@Body request: LoginRequest): Completable

    @POST("choose-payment-type")
    fun choosePaymentType(@Body request: ChoosePaymentTypeRequest): Single<CodPaymentDto>

    @POST("share-cod-payment-link")
    fun share(@Body request: ShareLinkRequest): Completable

    @GET("cod-payment-status")
    fun queryCodPaymentStatus(@Query("cod_payment_id") id: Int): Single<CodPaymentStatusDto>
}
