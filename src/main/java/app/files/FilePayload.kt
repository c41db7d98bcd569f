/*
 * Gson payload sending a file's type and its Base64-encoded content.
 */
package app.files

import com.google.gson.annotations.SerializedName

class FilePayload(
    @SerializedName("type")
    private val type: String,

    @SerializedName("file_base64")
    private val fileBase64: String
)
