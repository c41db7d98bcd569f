/*
 * Lists the icon identifiers and maps a free-form name onto one of them.
 */
package ru.mibetec.base.model.templates.local

enum class DetailIcon {
    CASH,
    CARD,
    WALLET,
    TRANSFER_TO_CARD,
    QUESTION_MARK_CIRCLE,
    SHARE,
    INFO_CIRLE,
    RUNNING_MAN,
    PARCEL,
    CHAT,
    PHONE,
    FLASH,
    FUNNEL,
    LOCATION,
    HOME,
    CART,
    BICYCLE,
    SUBWAY_STATION,
    TRUCK,
    MOTOBOX,
    CAR,
    COD,
    PEOPLE,
    SAMEDAY,
    MOPED,
    PERSON,
    FILE,
    VAN,
    COURIER,
    SHIELD,
    STAR,
    FIRE,
    CLOCK,
    MAP,
    WEIGHT,
    CAR_FRONT,
    DOOR;

    companion object {
        /**
         * The comparison ignores case, so "cash" and "Cash" both give CASH. A null or unknown name
         * returns null instead of throwing.
         */
        fun findByName(name: String?): DetailIcon? {
            return values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }
}
