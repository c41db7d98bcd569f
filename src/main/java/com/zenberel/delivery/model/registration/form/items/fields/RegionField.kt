/*
 * Keeps the selected Region for registration, writes its id as a string, and restores it by
 * passing the stored id to the getRegionById callback.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder
import ru.mibetec.model.region.local.Region

class RegionField(
    region: Region?,
    private val getRegionById: (Int) -> Region?
) : RegistrationField(required = true) {
    var region = region

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        // String interpolation turns a null region into the text "null", and that text is still
        // added as the param.
        requestBuilder.addParam(
            RegistrationParam.REGION_ID,
            "${region?.id}"
        )
    }

    override val validationError: ValidationError? get() {
        // Unlike the other fields, this check does not consult required, so a null region always
        // fails.
        if (region == null) return ValidationError.REQUIRED_FIELD_EMPTY
        return null
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        val regionIdStr =
            requestBuilder.getParam(RegistrationParam.REGION_ID)?.toString()?.toIntOrNull()
        region = (if (regionIdStr == null) null else getRegionById(regionIdStr))
            ?: region // keep the current region when none is found
    }
}
