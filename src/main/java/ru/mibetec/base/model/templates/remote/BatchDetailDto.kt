/*
 * Plain holder for one detail entry as Gson reads it from JSON: an icon name and up to three
 * template texts under snake_case keys. The setters are private, so values arrive only through
 * Gson's field reflection. DetailItem then turns the holder into its parcelable form, and equality
 * and hashing cover all four fields.
 */
package ru.mibetec.base.model.templates.remote

import com.google.gson.annotations.SerializedName

class BatchDetailDto {
    @SerializedName("icon_name")
    var iconName : String? = null
        private set

    @SerializedName("primary_text")
    var primaryText: ApiTemplateDto? = null
        private set

    @SerializedName("secondary_text")
    var secondaryText: ApiTemplateDto? = null
        private set

    @SerializedName("muted_text")
    var mutedText: ApiTemplateDto? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchDetailDto) return false

        if (iconName != other.iconName) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText != other.secondaryText) return false
        if (mutedText != other.mutedText) return false

        return true
    }

    /**
     * Combines the four nullable fields with the usual multiplier of 31, with null counting as 0.
     */
    override fun hashCode(): Int {
        var result = iconName?.hashCode() ?: 0
        result = 31 * result + (primaryText?.hashCode() ?: 0)
        result = 31 * result + (secondaryText?.hashCode() ?: 0)
        result = 31 * result + (mutedText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DetailItemDto(iconName=$iconName, primaryText=$primaryText, secondaryText=$secondaryText, mutedText=$mutedText)"
    }
}
