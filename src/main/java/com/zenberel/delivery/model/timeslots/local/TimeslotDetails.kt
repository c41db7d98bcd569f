/*
 * Holds the local, serializable model of a courier timeslot: its id, status, payment scheme,
 * abandon fees, start and finish times with optional key points, note, mode, transport type and
 * group. The nested Payment, Status and KeyPoint types each implement Serializable, so the whole
 * object graph can be serialized. A Payment is built either from a full Timeslot through the
 * variant constructors or from a ShortTimeSlot through createFromSlot, which picks the variant for
 * the caller. KeyPoint is built from a GeoKeyPoint or a Point.
 */
package com.zenberel.delivery.model.timeslots.local

import contract.ContractId
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.utils.isPositive
import ru.mibetec.model.shared.GeoKeyPointId
import ru.mibetec.model.shared.Point
import ru.mibetec.model.shared.timeslots.TimeSlotId
import timeslot2.ShortTimeSlot

data class TimeslotDetails(
    val id: Long,
    val status: Status,
    val payment: Payment,
    val contractAbandonFee: BigDecimal,
    val contractLateAbandonFee: BigDecimal,
    val contractAbandonFeeApplyDateTime: DateTime?,
    val startDateTime: DateTime,
    val startGeoKeyPoint: KeyPoint?,
    val finishDateTime: DateTime,
    val finishGeoKeyPoint: KeyPoint?,
    val maxBuyoutAmount: BigDecimal?,
    val hasSimilarTimeslots: Boolean,
    val note: String?, //это коммент с которым тайм слот приходит
    val mode: TimeslotMode?,
    val type: Timeslot.TransportType,
    val group: FilterGroup?
) : Serializable {

    /**
     * This property is computed on each read, so it adds no state and is not part of equals,
     * hashCode or copy.
     */
    val timeSlotId: TimeSlotId get() = TimeSlotId(id)

    /**
     * The empty companion lets extension functions be declared on TimeslotDetails.Companion.
     */
    companion object {}

    /**
     * Because the class is sealed, a when over Payment is exhaustive with the three variants
     * below.
     */
    sealed class Payment : Serializable {
        /**
         * Фикс + поминутные
         *
         * @param amount            фиксированная часть выплаты
         * @param amountPerMinute   поминутная ставка выплаты
         */
        data class FixWithPerMinute(
            val amount: BigDecimal?,
            val amountPerMinute: BigDecimal?
        ) : Payment(), Serializable {
            /**
             * Only the guarantee fields are read here, with no check of the total payment, so the
             * caller decides that this variant applies.
             */
            constructor(slot: Timeslot) : this(
                amount = slot.guaranteeAmount,
                amountPerMinute = slot.guaranteeAmountPerMinute
            )
        }

        /**
         * Примерно столько, но может отличаться
         */
        data class ApproximateAmount(val total: BigDecimal, val isApproximateValue: Boolean) :
            Payment(),
            Serializable {
            /**
             * The total and the approximate flag are copied as they are, with no positivity check.
             */
            constructor(slot: Timeslot) : this(
                total = slot.totalCourierPayment,
                isApproximateValue = slot.isTotalCourierPaymentApproximate
            )
        }

        //Точно столько
        data class FinalAmount(
            val amount: BigDecimal
        ) : Payment(), Serializable

        companion object {
            // Положительная общая выплата даёт ApproximateAmount, иначе фикс + поминутные
            fun createFromSlot(slot: ShortTimeSlot): Payment {
                // For example, a total of 350 gives ApproximateAmount(350, flag), while a total of
                // 0 falls to FixWithPerMinute with the guarantee amounts, which may be null.
                return if (slot.totalCourierPayment.isPositive()) {
                    ApproximateAmount(
                        total = slot.totalCourierPayment,
                        isApproximateValue = slot.isTotalCourierPaymentApproximate
                    )
                } else {
                    FixWithPerMinute(
                        amount = slot.guaranteeAmount,
                        amountPerMinute = slot.guaranteeAmountPerMinute
                    )
                }
            }
        }
    }

    /**
     * Available and Cancelled are plain classes, so two instances are equal only if they are the
     * same object; check them with is, not ==.
     */
    sealed class Status : Serializable {
        class Available : Status(), Serializable
        /**
         * @param id id контракта, на который курьер взял тайм слот
         */
        data class Active(val id: ContractId) : Status(), Serializable

        class Cancelled : Status(), Serializable

        /**
         * @param id id контракта, на который курьер взял тайм слот
         */
        data class Finished(val id: ContractId) : Status(), Serializable
    }

    /**
     * Ключевая точка, упрощённая модель гео точки
     */
    data class KeyPoint(val id: Long, val name: String, val point: GeoPoint?) : Serializable {
        /**
         * This wraps the raw id in the shared GeoKeyPointId type.
         */
        fun getKeyPointId(): GeoKeyPointId {
            return GeoKeyPointId(id)
        }

        constructor(geoKeyPoint: GeoKeyPoint) : this(
            id = geoKeyPoint.id,
            name = geoKeyPoint.name,
            point = geoKeyPoint.point
        )

        /**
         * The id and name come from p, and coordinates come only from the optional point argument,
         * which is null by default.
         */
        constructor(p: Point, point: GeoPoint? = null) : this(
            id = p.id,
            name = p.name,
            point = point
        )
    }
}
