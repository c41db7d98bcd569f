/*
 * Builds the waiting page provider by assembling its dependencies: a key-value store and a private
 * preferences file, each under a fixed name, plus an upload API made by the builder. These are
 * handed, with the passed-in config, authorization manager and country, to a
 * CourierWaitingPageManager.
 */
package app.waitingpage

import android.content.Context
import files.UploadRequisiteFileApi
import app.network.ApiBuilder
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.key_value.KeyValueStorage
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiType

class WaitingPageFactory {
    fun create(
        appConfigProviderContract: AppConfigRepository,
        builder: ApiBuilder,
        context: Context,
        country: Country,
        manager: AuthorizationManager
    ): WaitingPageProvider {
        val keyValueStorage = KeyValueStorage("waiting_page_storage")
        val sharedPreferences = context.getSharedPreferences(
            "waiting_page",
            Context.MODE_PRIVATE
        )

        // The upload API is created for ApiType.NEW_2_x and tagged with its interface name.
        val requisiteFileApi =
            builder.createApi(UploadRequisiteFileApi::class.java, ApiType.NEW_2_x, tag = "UploadRequisiteFileApi")

        return CourierWaitingPageManager(keyValueStorage, sharedPreferences, appConfigProviderContract, manager, requisiteFileApi, country)
    }
}
