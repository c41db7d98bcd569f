/*
 * Gson pairs one help section with its list of instructions; either may be null.
 */
package app.help2

import com.google.gson.annotations.SerializedName

data class HelpInstructionSectionWrapper(
    @SerializedName("section") val section: HelpSectionDto?,
    @SerializedName("instructions") val instructions: List<HelpInstructionDto>?
)
