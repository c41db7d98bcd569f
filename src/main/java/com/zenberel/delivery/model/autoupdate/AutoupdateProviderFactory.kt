/*
 * Builds the auto-update controller. It opens the private "autoupdate" preferences and creates a
 * Google update source only when Play services report SUCCESS. It creates a Huawei source only
 * when Huawei Mobile Services return 0. It then reads the installer type and passes everything to
 * AutoupdateProvider. A missing source stays null, and the provider then falls back to the other
 * source or reports no store update.
 */
package com.zenberel.delivery.model.autoupdate

import android.content.Context
import appconfig.AppConfigRepository
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.utils.Installer
import app.update2.GoogleUpdateSource
import app.update2.HuaweiUpdateSource

class AutoupdateProviderFactory {

    fun createAutoupdater(
        context: Context,
        appConfigProvider: AppConfigRepository,
        globalErrorHandler: GlobalErrorHandlerContract
    ): AutoUpdateController {
        val preferences = context.getSharedPreferences("autoupdate", Context.MODE_PRIVATE)

        val googleProvider = if (isGmsAvailable(context)) GoogleUpdateSource() else null
        val huaweiProvider = if (isHuaweiAvailable(context)) HuaweiUpdateSource() else null
        // The installer type later decides which source the provider uses.
        val installerType = Installer.installerType

        return AutoupdateProvider(
            preferences,
            appConfigProvider,
            globalErrorHandler,
            googleProvider,
            huaweiProvider,
            installerType,
        )
    }

    fun isGmsAvailable(context: Context): Boolean {
        val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

        return result == ConnectionResult.SUCCESS
    }

    fun isHuaweiAvailable(context: Context): Boolean {
        val result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)

        return result == 0
    }
}
