package app.subsidies

import com.google.gson.annotations.SerializedName

/**
 * Контейнер модели государственной субсидии. Используется для маппинга JSON.
 */
data class GovernmentSubsidyDto(
    /** Идентификатор субсидии. */
    @SerializedName("government_subsidy_id")
    var id: Long?,

    /** Название субсидии. */
    @SerializedName("title")
    var title: String?,

    /** True если эта субсидия сейчас активна. */
    @SerializedName("is_active")
    var isActive: Boolean?
)
