/*
 * Builds the attribution provider from three parts: an AttributionApi created through ApiBuilder,
 * a private SharedPreferences file named "attribution" that holds the submission flags, and the
 * database wrapper from "attribution.db". Each call creates a new manager, and each manager
 * schedules its own delayed submission check.
 */
package app.attribution

import analytics.AttributionApi
import android.content.Context
import app.core.BaseApplication
import app.network.ApiBuilder
import clock.TimeProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.attribution.local.AttributionDatabase

class AttributionModule {
    fun createAttributionManager(apiBuilder: ApiBuilder, timeProvider: TimeProvider): AttributionProvider {
        val api = apiBuilder.createApi(AttributionApi::class.java, ApiType.NEW_2_x, tag = "AttributionApi")
        val preferences = BaseApplication.context.getSharedPreferences("attribution", Context.MODE_PRIVATE)
        val db = AttributionDatabase
            .create(BaseApplication.context, "attribution.db")
            .wrapper

        return AttributionManager(api, timeProvider, preferences, db)
    }
}
