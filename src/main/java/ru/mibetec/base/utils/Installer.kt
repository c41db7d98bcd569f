/*
 * Works out once which store installed the app and maps it to an InstallerType. Both properties
 * are initialised on first access to the object. context is a getter without a backing field, so
 * BaseApplication.context must already be set by then, even though context is declared last.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.core.BaseApplication

object Installer {

    // Package of the store the app was installed from, if known
    private val installerPackage: String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val info = context.packageManager.getInstallSourceInfo(context.packageName)
                when {
                    info.originatingPackageName != null -> info.originatingPackageName
                    info.initiatingPackageName != null -> info.initiatingPackageName
                    info.installingPackageName != null -> info.installingPackageName
                    else -> null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        } else {
            // Older APIs offer only the installer package name, which may be null for apps
            // installed outside a store.
            context.packageManager.getInstallerPackageName(context.packageName)
        }

    enum class InstallerType {
        GOOGLE_PLAY,
        HUAWEI_APP_GALLERY,
        OTHER
    }

    /**
     * Only these two exact package names are recognised. Any other value, including null, gives
     * OTHER.
     */
    val installerType = when (installerPackage) {
        "com.android.vending" -> InstallerType.GOOGLE_PLAY
        "com.huawei.appmarket" -> InstallerType.HUAWEI_APP_GALLERY
        else -> InstallerType.OTHER
    }

    private val context: Context
        get() = BaseApplication.context
}
