package ru.mibetec.base.utils

import com.google.gson.annotations.SerializedName

/**
 * An image sent by the server, [data] in Base64.
 */
data class ImageResponse(
    @SerializedName("data")
    val data: String
)
