package translation

import com.google.gson.annotations.SerializedName

/**
 * The translations that changed since the asked moment.
 */
data class TranslationsResponse(
    @SerializedName("translations")
    val translations: List<TranslationDto>
)
