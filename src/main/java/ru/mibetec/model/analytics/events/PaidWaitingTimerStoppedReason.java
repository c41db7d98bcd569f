/*
 * Two values naming why a paid waiting timer stopped.
 */
package ru.mibetec.model.analytics.events;

public enum PaidWaitingTimerStoppedReason {

    LOCATION_LEFT, GEOLOCATION_TURNED_OFF
}
