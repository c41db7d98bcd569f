/*
 * Lists the modes a timeslot can be opened in. Each @SerializedName gives the lowercase string
 * that Gson reads and writes for that constant, and fromName resolves a mode from a string by
 * constant name.
 */
package com.zenberel.delivery.model.timeslots.local

import com.google.gson.annotations.SerializedName

/**
 * Режим, в котором открыт слот
 */
enum class TimeslotMode {

    @SerializedName("regular")
    REGULAR,

    @SerializedName("geo_restricted")
    GEO_RESTRICTED,

    @SerializedName("fixed_first_point")
    FIXED_FIRST_POINT,

    @SerializedName("intercept")
    INTERCEPT,

    @SerializedName("newbie")
    NEWBIE,

    @SerializedName("emergency")
    EMERGENCY,

    @SerializedName("client")
    CLIENT,

    @SerializedName("first_order")
    FIRST_ORDER,

    @SerializedName("long_intercepted")
    LONG_INTERCEPTED,

    @SerializedName("adding_points_by_courier")
    ADDING_POINTS_BY_COURIER;

    companion object {

        /**
         * Возвращает Mode по имени или null, если такого нет
         * работает через equals ignore case
         */
        fun fromName(name: String?): TimeslotMode? {
            // Each serialized name is the constant name in lowercase, so both "first_order" and
            // "FIRST_ORDER" resolve to FIRST_ORDER.
            TimeslotMode.values().forEach {
                if (it.name.equals(name, true)) {
                    return it
                }
            }
            // This is also reached for a null name, because equals with ignoreCase returns false
            // against null.
            return null
        }
    }
}
