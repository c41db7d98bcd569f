/*
 * Models a reminder text with an importance flag. Reminders compare by value, and Factory.parse
 * builds one from JSON.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.optBooleanObject
import ru.mibetec.base.utils.optStringOrNull

class Reminder(
    val text: String,
    val important: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Reminder) return false
        if (text != other.text) return false
        return important == other.important
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // The Boolean maps to 1 or 0, so equal reminders hash alike.
        result = 31 * result + if (important) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Reminder(text=$text, important=$important)"
    }

    companion object Factory {

        @Throws(JSONException::class)
        fun parse(reminder: JSONObject): Reminder? {
            // If either field comes back null, parse returns null rather than throwing, so callers
            // must handle a missing reminder. For example, {"text":"Call back"} without
            // is_important gives null.
            val text = reminder.optStringOrNull("text") ?: return null
            val important = reminder.optBooleanObject("is_important") ?: return null
            return Reminder(text, important)
        }
    }
}
