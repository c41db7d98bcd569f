/*
 * Turns booking failures into a list of BookingError values, either passed in directly or parsed
 * from an ApiException. Both secondary constructors always yield a non-empty list: the vararg form
 * needs at least one error, and the ApiException form falls back to UNKNOWN_ERROR.
 */
package com.zenberel.delivery.model.timeslots.local

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ru.mibetec.base.model.network.error.ApiException

/**
 * Exception carrying a list of [BookingError]s.
 *
 * @property errors list of [BookingError]s.
 */
class BookingException(
    val errors: List<BookingError>
) : RuntimeException() {

    constructor(error: BookingError, vararg errors: BookingError) : this(listOf(error) + errors)

    constructor(
        apiException: ApiException?
    ) : this(parseErrors(apiException) ?: listOf(BookingError.UNKNOWN_ERROR))

    companion object {
        // Returns null only when the exception, its error or its parameterWarnings is null.
        // Otherwise it reads "time_slot_ids" as an array of arrays and collects string entries
        // that match a BookingError name, ignoring case. It returns UNKNOWN_ERROR when nothing
        // matches.
        private fun parseErrors(exception: ApiException?): List<BookingError>? {
            return exception?.error?.parameterWarnings?.let { details ->
                val errors = mutableListOf<BookingError>()
                if (details is JsonObject) {
                    if (details.has("time_slot_ids")) {
                        details.getAsJsonArray("time_slot_ids").forEach {
                            val arr = it as JsonArray
                            arr.forEach {
                                if (it.isJsonPrimitive) {
                                    val descr = it.asString
                                    // Strings with no matching enum are dropped silently, and
                                    // repeated strings add repeated errors.
                                    val error = BookingError.values().firstOrNull { e ->
                                        e.name.equals(descr, ignoreCase = true)
                                    }
                                    if (error != null) {
                                        errors.add(error)
                                    }
                                }
                            }
                        }
                    }
                }
                if (errors.isEmpty()) {
                    errors.add(BookingError.UNKNOWN_ERROR)
                }
                errors
            }
        }
    }

}
