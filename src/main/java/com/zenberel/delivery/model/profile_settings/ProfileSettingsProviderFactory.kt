/*
 * Builds the profile settings repository for a given country and authorization manager, and wires
 * in an upload API created by the supplied builder.
 */
package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.AuthorizationManager
import files.UploadRequisiteFileApi
import app.network.ApiBuilder
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiType

class ProfileSettingsProviderFactory {

    /**
     * The upload API is requested with the NEW_2_x API type and tagged with its interface name.
     */
    fun createProvider(builder: ApiBuilder, country: Country, manager: AuthorizationManager): ProfileSettingsRepository {
        return ProfileSettingsProvider(country,
                manager,
                builder.createApi(UploadRequisiteFileApi::class.java, apiType = ApiType.NEW_2_x, tag = "UploadRequisiteFileApi"))
    }

}
