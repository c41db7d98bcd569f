/*
 * Models a note with an author name, an optional phone, a type id, a read-only flag and an
 * optional date, which toJson writes back out. The Factory companion reads it from two JSON
 * shapes: parse takes nested keys such as type.id, and parseAuthor takes flat author_* keys.
 */
package ru.mibetec.model.courier.local.models

import app.util.datetime.formatIsoDateTime
import java.util.Date
import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.optIntOrNull
import ru.mibetec.base.utils.optJsonObject
import ru.mibetec.base.utils.optStringOrNull

class Note(
    val name: String,
    val phone: String?,
    val typeId: Int?,
    val readonly: Boolean,
    val date: Date?
) {

    /**
     * The date goes out as an ISO date-time string through a Joda DateTime. org.json's put with a
     * null value removes the key, so a null phone or date leaves that key out.
     */
    fun toJson() = JSONObject().apply {
        put("name", name)
        put("phone", phone)
        put("readonly", readonly)
        put("date_of_call", date?.let { DateTime(it).formatIsoDateTime() })
    }

    companion object Factory {

        @Throws(JSONException::class)
        fun parse(json: JSONObject): Note {
            // getString and getBoolean throw JSONException when name or readonly is missing, while
            // every other field may be absent.
            val name = json.getString("name")
            val phone = json.optStringOrNull("phone")
            val typeId = json.optJsonObject("type")?.optIntOrNull("id")
            val readonly = json.getBoolean("readonly")
            // A date_of_call string that DateTime cannot parse becomes a null date, so it does not
            // fail the whole note.
            val date = json.optStringOrNull("date_of_call")?.let {
                try {
                    DateTime(it).toDate()
                } catch (e: Exception) {
                    null
                }
            }
            return Note(name, phone, typeId, readonly, date)
        }

        // Parses the author_* field format
        fun parseAuthor(json: JSONObject): Note = Note(
            json.getString("author_name"),
            json.optStringOrNull("author_phone"),
            json.optIntOrNull("author_type"),
            json.getBoolean("is_readonly"),
            json.optStringOrNull("author_date")?.let { DateTime(it).toDate() }
        )
    }
}
