/*
 * Maps one courier instruction from JSON, with its code, HTML content and importance flag; any
 * field may be null.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class CourierInstructionDto(
        @SerializedName("code")
        val code: String?,

        @SerializedName("content_html")
        val contentHtml: String?,

        @SerializedName("is_important")
        val isImportant: Boolean?
)
