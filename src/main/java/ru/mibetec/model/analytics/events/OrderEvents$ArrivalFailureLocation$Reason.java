package ru.mibetec.model.analytics.events;

/**
 * Why an arrival location failed. UNKNOWN covers causes other than TOO_FAR and INVALID.
 */
public enum OrderEvents$ArrivalFailureLocation$Reason {
            TOO_FAR, INVALID, UNKNOWN
        }
