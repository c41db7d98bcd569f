/*
 * Top-level server reply: the BaseResponse fields plus a nullable list of section groups.
 */
package app.help2

import app.api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class HelpInstructionServerResponse(
    @SerializedName("help_instructions") val instructions: List<HelpInstructionSectionWrapper>?
) : BaseResponse()
