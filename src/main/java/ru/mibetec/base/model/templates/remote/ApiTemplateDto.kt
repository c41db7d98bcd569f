/*
 * Holds a template string and its list of typed parameters, built by Gson through the serialized
 * names or by hand from a JSONObject. Equality is defined by both fields.
 */
package ru.mibetec.base.model.templates.remote

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.mapObjects
import ru.mibetec.base.utils.optJsonArray
import ru.mibetec.base.utils.optStringOrNull

class ApiTemplateDto (@SerializedName("template") val template: String?,
                      @SerializedName("values") val values: List<ApiTemplateParamDto>?
                     ) {
    /**
     * Each element of the values array becomes an ApiTemplateParamDto; values stays null when
     * optJsonArray yields null.
     */
    @Throws(JSONException::class)
    constructor(obj: JSONObject):
            this(obj.optStringOrNull("template"),
                obj.optJsonArray("values")?.mapObjects { ApiTemplateParamDto(it) }
            )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiTemplateDto) return false

        if (template != other.template) return false
        if (values != other.values) return false

        return true
    }

    /**
     * Null fields count as 0, so a DTO with neither field hashes to 0.
     */
    override fun hashCode(): Int {
        var result = template?.hashCode() ?: 0
        result = 31 * result + (values?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiTemplateDto(template=$template, values=$values)"
    }
}
