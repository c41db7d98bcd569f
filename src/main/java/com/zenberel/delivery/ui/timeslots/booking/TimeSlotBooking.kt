package com.zenberel.delivery.ui.timeslots.booking

import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import contract.ContractId
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.model.shared.GeoKeyPointId
import ru.mibetec.model.shared.timeslots.TimeSlotId

/**
 * Информация о бронировании таймслота
 *
 * @property id ID таймслота
 * @property isNeedOnlyStartedGeoKeypoint Признак того, что нужна только начальная ключевая точка
 * @property startDateTime Начало таймслота
 * @property finishDateTime Окончание таймслота
 * @property isBooked Признак=true, если слот забронирован, и =false иначе
 * @property isCancelled Признак=true, если слот отменен, и =false иначе
 * @property contractAbandonFee Сумма штрафа за отказ от контракта
 * @property contractLateAbandonFee Сумма штрафа за поздний отказ от контракта
 * @property mode Тип таймслота
 * @property startKeyPointId ID начальной ключевой точки или null
 * @property finishKeyPointId ID конечной ключевой точки или null
 * @property similarTimeSlots Похожие на данный таймслоты
 * @property contractId ID контракта или null
 */
data class TimeSlotBooking(
    val id: TimeSlotId,
    val isNeedOnlyStartedGeoKeypoint: Boolean,
    val startDateTime: DateTime,
    val finishDateTime: DateTime,
    val isBooked: Boolean,
    val isCancelled: Boolean,
    val contractAbandonFee: BigDecimal,
    val contractLateAbandonFee: BigDecimal,
    val mode: TimeslotMode,
    val startKeyPointId: GeoKeyPointId?,
    val finishKeyPointId: GeoKeyPointId?,
    val similarTimeSlots: List<SimilarTimeslot>,
    val contractId: ContractId?
) : Serializable
