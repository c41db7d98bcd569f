/*
 * Adapts Huawei upgrade info to UpdateInfoBase by counting whole days from the parsed release date
 * to now, or 0 when there is no date.
 */
package app.update

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import org.joda.time.Days
import org.joda.time.LocalDateTime

class ApkUpdateItem(systemUpdateInfo: ApkUpgradeInfo) : UpdateInfoBase(systemUpdateInfo.versionCode_, systemUpdateInfo.releaseDate_?.let { Days.daysBetween(LocalDateTime.parse(it), LocalDateTime.now()).days } ?: 0)
