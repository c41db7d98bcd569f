/*
 * Lists cash-on-delivery payment types; fromKey matches a key to a constant name, ignoring case.
 */
package ru.mibetec.model.order.local

enum class CodPaymentType {
    CASH,
    SBERBANK,
    RAZORPAY,
    IBOX;

    companion object {
        /**
         * For example "cash" gives CASH; a key that matches no name gives null.
         */
        fun fromKey(key: String): CodPaymentType? {
            for (value in CodPaymentType.values()) {
                if (value.name.equals(key, true)) return value
            }
            return null
        }
    }
}
