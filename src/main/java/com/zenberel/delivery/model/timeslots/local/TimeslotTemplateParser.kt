/*
 * Turns a JSONObject into an ApiTemplateDto built from its nested "text" object; getJSONObject
 * throws if that key is absent.
 */
package com.zenberel.delivery.model.timeslots.local

import org.json.JSONObject
import ru.mibetec.base.model.templates.remote.ApiTemplateDto

internal object TimeslotTemplateParser : (JSONObject) -> ApiTemplateDto {
    override fun invoke(it: JSONObject) = ApiTemplateDto(it.getJSONObject("text"))
}
