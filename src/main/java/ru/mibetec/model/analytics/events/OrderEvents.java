package ru.mibetec.model.analytics.events;

/**
 * The values that order events send as parameters (lower-cased names).
 */
public final class OrderEvents {
    private OrderEvents() {
    }

    /** Where an order was opened or accepted from. */
    public enum Source {
        LIST, MAP, POPUP, DEEP_LINK, NOTIFICATION, BATCH, LATENESS, TRANSACTIONS, ROUTE, UNDEFINED
    }

    /** The order list an order belongs to. */
    public enum OrderType {
        AVAILABLE, ACTIVE, COMPLETED
    }

    /** How an order list was refreshed. */
    public enum RefreshType {
        AUTOMATIC, MANUAL
    }

    public static final class ArrivalFailureLocation {
        private ArrivalFailureLocation() {
        }

/**
 * Why an arrival location failed. UNKNOWN covers causes other than TOO_FAR and INVALID.
 */
public enum Reason {
            TOO_FAR, INVALID, UNKNOWN
        }
    }
}
