/*
 * Builds a parcelable display item from a BatchDetailDto, given directly or parsed by Gson from a
 * JSONObject, wrapping each text in an ApiTemplate and looking up the icon by name. Writing to a
 * Parcel and reading through CREATOR must follow the same fixed order: icon, primary text,
 * secondary text, muted text. Each optional field is preceded by an int flag, 0 when it is absent
 * and 1 when it is present.
 */
package ru.mibetec.base.model.templates.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import java.io.Serializable
import ru.mibetec.base.model.templates.remote.BatchDetailDto
import org.json.JSONObject

data class DetailItem(
    val icon: DetailIcon?,
    val primaryText: ApiTemplate,
    val secondaryText: ApiTemplate?,
    val mutedText: ApiTemplate?
): Parcelable, Serializable {
    /**
     * Requires primary_text: a null primaryText throws NullPointerException here, while the
     * optional texts simply stay null.
     */
    constructor(dto: BatchDetailDto): this(
        DetailIcon.findByName(dto.iconName),
        primaryText = ApiTemplate(dto.primaryText!!),
        secondaryText = dto.secondaryText?.let { ApiTemplate(it) },
        mutedText = dto.mutedText?.let { ApiTemplate(it) }
    )

    /**
     * Round-trips the JSONObject through its string form so Gson maps the snake_case keys onto
     * BatchDetailDto.
     */
    constructor(json: JSONObject): this(
        GsonBuilder().create().fromJson<BatchDetailDto>(json.toString(), BatchDetailDto::class.java)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The icon is written as its name and read back with DetailIcon.valueOf, so the two must
        // match exactly.
        if (icon == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(icon.name)
        }
        primaryText.writeToParcel(out, flags)

        if (secondaryText == null) out.writeInt(0) else {
            out.writeInt(1)
            secondaryText.writeToParcel(out, flags)
        }

        if (mutedText == null) out.writeInt(0) else {
            out.writeInt(1)
            mutedText.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailItem> = object : Parcelable.Creator<DetailItem> {
            // Each readInt consumes the presence flag written before the same field, and the named
            // arguments are evaluated in the order written, so reordering them would misalign the
            // parcel.
            override fun createFromParcel(parcel: Parcel): DetailItem {
                return DetailItem(
                    icon = if (parcel.readInt() == 0) null else DetailIcon.valueOf(parcel.readString()!!),
                    primaryText = ApiTemplate.CREATOR.createFromParcel(parcel),
                    secondaryText = if (parcel.readInt() == 0) null else ApiTemplate.CREATOR.createFromParcel(parcel),
                    mutedText = if (parcel.readInt() == 0) null else ApiTemplate.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DetailItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
