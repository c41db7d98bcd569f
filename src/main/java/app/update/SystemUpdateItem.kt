package app.update

import systemupdate.SystemUpdateInfo

/**
 * A missing daysSinceRelease counts as 0, the same as released today.
 */
class SystemUpdateItem(val systemUpdateInfo: SystemUpdateInfo) : UpdateInfoBase(systemUpdateInfo.versionCode, systemUpdateInfo.daysSinceRelease?.toInt() ?: 0)
