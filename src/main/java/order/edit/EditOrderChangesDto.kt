/*
 * Gson-mapped courier payment changes for an edited order, with amount and points as nullable
 * strings.
 */
package order.edit

import com.google.gson.annotations.SerializedName

data class EditOrderChangesDto(
    @SerializedName("courier_payment_amount")
    val paymentTotal: String?,

    @SerializedName("courier_payment_points")
    val paymentPoints: String?
)
