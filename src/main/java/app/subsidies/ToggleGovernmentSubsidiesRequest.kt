package app.subsidies

import com.google.gson.annotations.SerializedName

/**
 * Контейнер модели запроса на включение/отключение субсидий.
 */
data class ToggleGovernmentSubsidiesRequest(

    /** Список идентификаторов субсидий, которые необходимо активировать. */
    @SerializedName("government_subsidy_ids")
    private val activeIds: List<Long>
)
