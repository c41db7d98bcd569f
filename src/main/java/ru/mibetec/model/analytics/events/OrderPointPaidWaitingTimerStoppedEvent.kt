/*
 * Event record for a stopped paid-waiting timer at an order point, holding free and paid waiting
 * seconds plus the stop and arrival times. Callers choose one of the two public constructors, and
 * each fixes the reason, so the reason and the presence of location data always agree.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import org.joda.time.DateTime

class OrderPointPaidWaitingTimerStoppedEvent
    /**
     * Private so the reason cannot be set freely: because only the two constructors below reach
     * it, distance, courierLat and courierLon are null exactly when the reason is
     * GEOLOCATION_TURNED_OFF.
     */
    private constructor(
        @AnalyticsParam("order_id")
        val orderId: String,
        @AnalyticsParam("point_id")
        val pointId: String,
        @AnalyticsParam("reason")
        val reason: PaidWaitingTimerStoppedReason,
        @AnalyticsParam("distance")
        val distance: Double?,
        @AnalyticsParam("courier_lat")
        val courierLat: Double?,
        @AnalyticsParam("courier_lon")
        val courierLon: Double?,
        @AnalyticsParam("free_waiting_seconds")
        val freeWaitingSeconds: Int,
        @AnalyticsParam("paid_waiting_seconds")
        val paidWaitingSeconds: Int,
        @AnalyticsParam("timer_stop_datetime")
        val timerStopDateTime: DateTime,
        @AnalyticsParam("arrival_datetime")
        val arrivalDateTime: DateTime
    ) : Event("order_point_paid_waiting_timer_stopped") {

    // Geolocation-off case: the reason becomes GEOLOCATION_TURNED_OFF, and distance and both
    // coordinates are left null.
    constructor(
        orderId: String,
        pointId: String,
        freeWaitingSeconds: Int,
        paidWaitingSeconds: Int,
        timerStopDateTime: DateTime,
        arrivalDateTime: DateTime
    ) : this(
        orderId,
        pointId,
        PaidWaitingTimerStoppedReason.GEOLOCATION_TURNED_OFF,
        null,
        null,
        null,
        freeWaitingSeconds,
        paidWaitingSeconds,
        timerStopDateTime,
        arrivalDateTime
    )

    // Left-location case: takes non-null distance and coordinates and sets the reason to
    // LOCATION_LEFT.
    constructor(
        orderId: String,
        pointId: String,
        distance: Double,
        courierLat: Double,
        courierLon: Double,
        freeWaitingSeconds: Int,
        paidWaitingSeconds: Int,
        timerStopDateTime: DateTime,
        arrivalDateTime: DateTime
    ) : this(
        orderId,
        pointId,
        PaidWaitingTimerStoppedReason.LOCATION_LEFT,
        distance,
        courierLat,
        courierLon,
        freeWaitingSeconds,
        paidWaitingSeconds,
        timerStopDateTime,
        arrivalDateTime
    )
}
