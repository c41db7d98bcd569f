/*
 * Gson maps one help instruction's id, name and URL here; each may be null.
 */
package app.help2

import com.google.gson.annotations.SerializedName

data class HelpInstructionDto(
    @SerializedName("help_instruction_id") val id: Long?,
    @SerializedName("local_name") val name: String?,
    @SerializedName("instruction_url") val url: String?
)
