/*
 * Gson model of an order batch, holding its payment, abandon fee and methods, a list of
 * AddressPointDto and UI template blocks in UiComponents. Every field is nullable, and money
 * amounts arrive as strings.
 */
package order

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.templates.remote.ApiTemplateDto
import ru.mibetec.base.model.templates.remote.BatchDetailDto

data class OrderBatchDto(
    @SerializedName("order_batch_id")
    val id: Long?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("vehicle_type_id")
    val vehicleTypeId: Int?,
    @SerializedName("courier_payment_amount")
    val paymentAmount: String?,
    @SerializedName("ui_components")
    val components: UiComponents?,
    @SerializedName("address_points")
    val addressPoints: List<AddressPointDto>?,
    @SerializedName("order_batch_abandon_fee")
    val abandonFee: String?,
    @SerializedName("order_batch_abandon_methods")
    val abandonMethods: List<String>?,
    @SerializedName("orders")
    val orders: JsonElement?
) {
    /**
     * Template data for showing the batch: a working time interval plus short and full detail
     * lists.
     */
    class UiComponents(
        @SerializedName("working_datetime_interval")
        val workingDatetimeInterval: ApiTemplateDto?,
        @SerializedName("short_batch_details")
        val shortBatchDetails: List<BatchDetailDto>?,
        @SerializedName("full_batch_details")
        val fullBatchDetails: List<BatchDetailDto>?
    )
}
