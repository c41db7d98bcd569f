/*
 * A similar timeslot given by id and calendar date.
 */
package com.zenberel.delivery.model.timeslots.local

import java.io.Serializable
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject

data class SimilarTimeslot(
    val id: Long,
    val date: LocalDate
) : Serializable {

    /**
     * A missing key throws JSONException, and a date that Joda cannot parse throws
     * IllegalArgumentException.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.getLong("id"),
        date = LocalDate.parse(jsonObject.getString("date"))
    )

}
