/*
 * Holds a list of strings that Gson reads from the JSON field "apps".
 */
package com.zenberel.delivery.model

import com.google.gson.annotations.SerializedName

class ApplicationList(
    @SerializedName("apps") val applications: List<String>
)
