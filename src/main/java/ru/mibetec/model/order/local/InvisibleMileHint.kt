/*
 * Holds an invisible-mile hint's id and image URL, read from two JSON keys.
 */
package ru.mibetec.model.order.local

import java.io.Serializable
import org.json.JSONObject
import ru.mibetec.base.utils.JsonParser2.toInt as objToInt
import ru.mibetec.base.utils.JsonParser2.toText as objToStr

data class InvisibleMileHint(
    val id: Int,
    val imageUrl: String
) : Serializable {
    /**
     * json.get throws when either key is missing, and the !! fails if the URL converts to null.
     */
    constructor(json: JSONObject) : this(
        objToInt(json.get("invisible_mile_hint_id")),
        objToStr(json.get("invisible_mile_hint_photo_url"))!!
    )
}
