/*
 * Adapts Play Core update info to UpdateInfoBase, where missing staleness days become 0.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

class SystemUpdateItem(val systemUpdateInfo: AppUpdateInfo) : UpdateInfoBase(systemUpdateInfo.availableVersionCode(), systemUpdateInfo.clientVersionStalenessDays()?.toInt() ?: 0)
