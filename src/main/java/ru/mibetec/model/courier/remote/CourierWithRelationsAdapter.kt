/*
 * Hands each JSON object to the caller-supplied factory unchanged and rejects any other element,
 * such as an array, primitive or JSON null, with an IllegalStateException. The type and context
 * arguments are not used.
 */
package ru.mibetec.model.courier.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.mibetec.model.courier.local.models.CourierWithRelations

class CourierWithRelationsAdapter(
    private val factory: (JsonObject) -> CourierWithRelations
) : JsonDeserializer<CourierWithRelations> {

    override fun deserialize(json: JsonElement, t: Type, ctx: JsonDeserializationContext): CourierWithRelations {
        if (!json.isJsonObject) {
            throw IllegalStateException(json.toString())
        }

        return factory.invoke(json.asJsonObject)
    }
}
