/*
 * Models one keyed template parameter whose value is one of a sealed set of typed variants, and
 * converts it between a server DTO, an org.json object and an Android Parcel. fromDto picks the
 * variant from the DTO's type string and parses the JSON value into it. toJsonObject writes the
 * key, the variant's type tag and its toJsonValue result back out. Parcel writing and reading must
 * stay in the same order: the outer object writes the key and then the value, and each variant's
 * CREATOR reads its fields back in the order its writeToParcel wrote them.
 */
package ru.mibetec.base.model.templates.local

import android.os.Parcel
import android.os.Parcelable
import app.util.datetime.formatIsoDateTime
import com.google.gson.JsonElement
import java.io.Serializable
import java.math.BigDecimal
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.base.model.templates.remote.ApiTemplateParamDto
import ru.mibetec.base.utils.buildJsonObject

data class ApiTemplateParam(
    val key: String,
    val value: Value
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        // writeParcelable records the variant's class, so readParcelable in CREATOR can find that
        // variant's own CREATOR.
        out.writeParcelable(value, flags)
    }

    fun toJsonObject(): JSONObject = buildJsonObject {
        put("key", key)
        put("type", value.type)
        put("value", value.toJsonValue())
    }

    /**
     * type is fixed by each subclass and becomes the "type" field in toJsonObject, so it must
     * match the strings fromDto accepts.
     */
    sealed class Value(val type: String) : Parcelable, Serializable {

        data class Text(val string: String) : Value("text") {
            constructor(json: JsonElement) : this(json.asString)

            override fun toJsonValue() = string

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(string)
            }

            companion object CREATOR : Parcelable.Creator<Text> {
                override fun createFromParcel(parcel: Parcel) = Text(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Text?>(size)
            }
        }

        data class Number(val number: BigDecimal) : Value("float") {
            constructor(i: Int) : this(BigDecimal(i))
            /**
             * BigDecimal(double) keeps the exact binary value: 0.1 becomes a long decimal
             * expansion. fromDto avoids this by using the String constructor for "float".
             */
            constructor(d: Double) : this(BigDecimal(d))
            constructor(string: String) : this(BigDecimal(string))

            /**
             * Converting to double can drop digits of a large or finely scaled BigDecimal. Money
             * keeps full precision by writing a string instead.
             */
            override fun toJsonValue() = number.toDouble()

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeSerializable(number)
            }

            companion object CREATOR : Parcelable.Creator<Number> {
                override fun createFromParcel(parcel: Parcel) = Number(parcel.readSerializable() as BigDecimal)
                override fun newArray(size: Int) = arrayOfNulls<Number?>(size)
            }
        }

        data class Money(val money: BigDecimal) : Value("money") {
            constructor(json: JsonElement) : this(BigDecimal(json.asString))

            /**
             * toPlainString avoids exponent notation, so a scaled value such as 1E+3 is sent as
             * "1000".
             */
            override fun toJsonValue() = money.toPlainString()

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeSerializable(money)
            }

            companion object CREATOR : Parcelable.Creator<Money> {
                override fun createFromParcel(parcel: Parcel) = Money(parcel.readSerializable() as BigDecimal)
                override fun newArray(size: Int) = arrayOfNulls<Money?>(size)
            }
        }

        data class DateTimeInterval(val from: DateTime, val to: DateTime) : Value("datetime_interval") {
            /**
             * The JSON must be an object with string fields "from" and "to". Each is parsed by
             * Joda's DateTime constructor.
             */
            constructor(json: JsonElement) : this(
                DateTime(json.asJsonObject["from"].asString),
                DateTime(json.asJsonObject["to"].asString)
            )

            override fun toJsonValue() = buildJsonObject {
                put("from", from.formatIsoDateTime())
                put("to", to.formatIsoDateTime())
            }

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // from is written before to. CREATOR reads the two values back in that same order.
                out.writeSerializable(from)
                out.writeSerializable(to)
            }

            companion object CREATOR : Parcelable.Creator<DateTimeInterval> {
                override fun createFromParcel(parcel: Parcel) =
                    DateTimeInterval(parcel.readSerializable() as DateTime, parcel.readSerializable() as DateTime)
                override fun newArray(size: Int) = arrayOfNulls<DateTimeInterval?>(size)
            }
        }

        data class DateTimePrecise(val dateTime: DateTime) : Value("datetime") {
            constructor(json: JsonElement) : this(DateTime(json.asString))

            override fun toJsonValue() = dateTime.formatIsoDateTime()

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeSerializable(dateTime)
            }

            companion object CREATOR : Parcelable.Creator<DateTimePrecise> {
                override fun createFromParcel(parcel: Parcel) = DateTimePrecise(parcel.readSerializable() as DateTime)
                override fun newArray(size: Int) = arrayOfNulls<DateTimePrecise?>(size)
            }
        }

        abstract fun toJsonValue(): Any
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiTemplateParam> = object : Parcelable.Creator<ApiTemplateParam> {
            override fun createFromParcel(parcel: Parcel): ApiTemplateParam {
                return ApiTemplateParam(
                    parcel.readString()!!,
                    parcel.readParcelable<Value>(ApiTemplateParam::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ApiTemplateParam?>(size)
        }

        /**
         * A missing key, type or value fails at the !! with a NullPointerException. An
         * unrecognised type fails through error with an IllegalStateException.
         */
        fun fromDto(dto: ApiTemplateParamDto): ApiTemplateParam {
            val key = dto.key!!
            val type = dto.type!!
            val valueJson = dto.value!!
            return ApiTemplateParam(key, when (type) {
                "text" -> Value.Text(valueJson)
                "float" -> Value.Number(valueJson.asString)
                "integer" -> Value.Number(valueJson.asInt)
                "money" -> Value.Money(valueJson)
                "datetime_interval" -> Value.DateTimeInterval(valueJson)
                "datetime" -> Value.DateTimePrecise(valueJson)
                else -> error("Unknown value type: $type")
            })
        }
    }
}
