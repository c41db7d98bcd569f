/*
 * Describes one order inside a contract as Gson maps it from JSON, covering contact details,
 * notes, weight, payment method and backpayment state. An intercepted order is nested as another
 * OrderDto, so the structure recurses as deep as the JSON does.
 */
package contract.dto

import com.google.gson.annotations.SerializedName

/**
 * With no defaults there is no no-argument constructor, so the four non-null Boolean flags read
 * false when their keys are absent. backpaymentAmount and detailCurrencyFromClient stay unparsed
 * strings.
 */
data class OrderDto(
    @SerializedName("order_id")
    val orderId: Int?,
    @SerializedName("matter")
    val matter: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("backpayment_amount")
    val backpaymentAmount: String?,
    @SerializedName("when_start")
    val whenStart: String?,
    @SerializedName("dispatcher_phone")
    val dispatcherPhone: String?,
    @SerializedName("contact_person")
    val contactPerson: String?,
    @SerializedName("contact_phone")
    val contactPhone: String?,
    @SerializedName("contact_phone_alt")
    val contactPhoneAlt: String?,
    @SerializedName("require_loading")
    val requireLoading: Boolean,
    @SerializedName("note")
    val note: String?,
    @SerializedName("note_for_courier")
    val noteForCourier: String?,
    @SerializedName("note_for_order")
    val noteForOrder: String?,
    @SerializedName("total_weight_kg")
    val totalWeightKg: Int?,
    @SerializedName("total_weight_label")
    val totalWeightLabel: String?,
    @SerializedName("detail_currency_from_client")
    val detailCurrencyFromClient: String?,
    @SerializedName("payment_method")
    val paymentMethod: String?,
    @SerializedName("backpayment_details")
    val backpaymentDetails: String?,
    @SerializedName("backpayment_complete")
    val backpaymentComplete: Boolean,
    @SerializedName("is_backpayment_photo_required")
    val isBackpaymentPhotoRequired: Boolean,
    @SerializedName("is_motobox_required")
    val isMotoboxRequired: Boolean,
    @SerializedName("intercepted_order")
    val interceptedOrder: OrderDto?,
)
