/*
 * Holds a template string with its key-value parameters and converts it between DTO, JSON and
 * Parcel forms. JSON input is turned into an ApiTemplateDto by Gson before it reaches the primary
 * constructor. The parcel layout written by writeToParcel is read back in the same order by
 * ParcelCreator.
 */
package ru.mibetec.base.model.templates.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.model.templates.remote.ApiTemplateDto
import ru.mibetec.base.utils.JsonUtils

data class ApiTemplate(
    val template: String,
    val keyValues: List<ApiTemplateParam>
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiTemplate> = ParcelCreator()
    }

    constructor() : this("", listOf())

    /**
     * Throws if the DTO lacks either a template or a values list.
     */
    constructor(dto: ApiTemplateDto) : this(
        dto.template!!,
        dto.values!!.map { ApiTemplateParam.fromDto(it) }
    )

    constructor(json: JSONObject) : this(
        GsonBuilder().create().fromJson(json.toString(), ApiTemplateDto::class.java)
    )

    /**
     * Only the nested "text" object is parsed; other members of the element are ignored.
     */
    constructor(element: JsonObject) : this(
        JSONObject(element.getAsJsonObject("text").toString())
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Layout is the template, then the parameter count, then each parameter's own fields;
        // createFromParcel relies on this exact order.
        out.writeString(template)
        out.writeInt(keyValues.size)

        keyValues.forEach {
            it.writeToParcel(out, flags)
        }
    }

    fun toJsonObject(): JSONObject = JsonUtils.buildJsonObject {
        put("template", template)
        put("values", JSONArray(keyValues.map { it.toJsonObject() }))
    }

    private class ParcelCreator : Parcelable.Creator<ApiTemplate> {
        override fun createFromParcel(source: Parcel): ApiTemplate {
            val template = source.readString()
            val kvSize = source.readInt()
            // With a count of 2, two ApiTemplateParam records are read in turn from the current
            // parcel position.
            val keyValues = ArrayList<ApiTemplateParam>(kvSize)

            (0 until kvSize).forEach { _ ->
                keyValues.add(ApiTemplateParam.CREATOR.createFromParcel(source))
            }

            return ApiTemplate(template!!, keyValues)
        }

        override fun newArray(size: Int): Array<ApiTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
