/*
 * Defines the Room table of orders. Each order is tied to its owning route point through parentId,
 * so deleting that point also deletes its orders. The companion builds a row from a network
 * OrderDto. It never sets parentId, which stays null until the caller assigns the owning point.
 */
package com.zenberel.delivery.model.contract.model.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import contract.dto.OrderDto

/**
 * Both columns are indexed. The parentId index serves the foreign-key lookups Room runs when a
 * RoutePointEntity row is deleted and its orders cascade.
 */
@Entity(
    tableName = "Order",
    foreignKeys = [ForeignKey(
        entity = RoutePointEntity::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("parentId"),
        onDelete = ForeignKey.CASCADE,
    ),
    ],
    indices = [
        Index("orderId"),
        Index("parentId")
    ],
)
data class OrderEntity(
    @PrimaryKey
    var orderId: Int?,
    val interceptedOrderId: Int?,
    var matter: String?,
    var status: String?,
    var backpaymentAmount: String?,
    var whenStart: String?,
    var orderName: String?,
    var dispatcherPhone: String?,
    var contactPerson: String?,
    var contactPhone: String?,
    var contactPhoneAlt: String?,
    var requireLoading: Boolean,
    var note: String?,
    var noteForCourier: String?,
    var noteForOrder: String?,
    var totalWeightKg: Int?,
    var totalWeightLabel: String?,
    var detailCurrencyFromClient: String?,
    var paymentMethod: String?,
    var backpaymentDetails: String?,
    var backpaymentComplete: Boolean,
    var isBackpaymentPhotoRequired: Boolean,
    var isMotoboxRequired: Boolean,
    // Foreign key to the route point that owns this order
    var parentId: Int? = null,
) {

    companion object {

        /**
         * Requires orderDto.orderId, and the !! throws NullPointerException when it is absent.
         * orderName is always null here. interceptedOrderId comes from the nested intercepted
         * order and is null when there is none. The other fields are copied across unchanged.
         */
        fun fromOrderDto(orderDto: OrderDto): OrderEntity = OrderEntity(
            orderId = orderDto.orderId!!,
            interceptedOrderId = orderDto.interceptedOrder?.orderId,
            matter = orderDto.matter,
            status = orderDto.status,
            backpaymentAmount = orderDto.backpaymentAmount,
            whenStart = orderDto.whenStart,
            orderName = null,
            dispatcherPhone = orderDto.dispatcherPhone,
            contactPerson = orderDto.contactPerson,
            contactPhone = orderDto.contactPhone,
            contactPhoneAlt = orderDto.contactPhoneAlt,
            requireLoading = orderDto.requireLoading,
            note = orderDto.note,
            noteForCourier = orderDto.noteForCourier,
            noteForOrder = orderDto.noteForOrder,
            totalWeightKg = orderDto.totalWeightKg,
            totalWeightLabel = orderDto.totalWeightLabel,
            detailCurrencyFromClient = orderDto.detailCurrencyFromClient,
            paymentMethod = orderDto.paymentMethod,
            backpaymentDetails = orderDto.backpaymentDetails,
            backpaymentComplete = orderDto.backpaymentComplete,
            isBackpaymentPhotoRequired = orderDto.isBackpaymentPhotoRequired,
            isMotoboxRequired = orderDto.isMotoboxRequired,
        )
    }
}
