package autostart

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/**
 * Some phone makers stop apps in the background unless the user lets them start on their own in
 * the maker's own settings screen. This names those screens for the phone the app runs on.
 */
class AutostartProvider(private val context: Context) {

    /** True when the phone has such a settings screen, so the courier should check it. */
    fun shouldCheckAutostart(): Boolean = getAutostartSettingsIntents(context).any {
        context.packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    /** The maker's autostart settings screens, to try in order; empty on other phones. */
    fun getAutostartSettingsIntents(context: Context): List<Intent> =
        SCREENS.filter { it.first.equals(Build.MANUFACTURER, ignoreCase = true) }
            .map { Intent().setComponent(ComponentName(it.second, it.third)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    private companion object {
        val SCREENS = listOf(
            Triple("xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            Triple("huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            Triple("oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            Triple("vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
        )
    }
}
