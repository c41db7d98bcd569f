/*
 * Gson-parsed help section holding a nullable id and name.
 */
package app.help2

import com.google.gson.annotations.SerializedName

data class HelpSectionDto(
    @SerializedName("help_instruction_section_id") val id: Long?,
    @SerializedName("local_name") val name: String?
)
