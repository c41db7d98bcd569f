/*
 * Gson maps "dedicated" and "shared" to these constants. fromString matches constant names
 * ignoring case, so "Shared" works, and any other text throws IllegalStateException.
 */
package com.zenberel.delivery.model.timeslots.local

import com.google.gson.annotations.SerializedName

enum class FilterGroup {
    @SerializedName("dedicated")
    DEDICATED,

    @SerializedName("shared")
    SHARED;

    companion object {
        fun fromString(string: String): FilterGroup {
            return values().find { it.name.equals(string, ignoreCase = true) }
                ?: throw IllegalStateException("Nothing for '$string' was found")
        }
    }
}
