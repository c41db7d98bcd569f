/*
 * Four fixed icons plus ResourceIcon for any other drawable. createAlertView shows res through
 * setImageResource above the title.
 */
package ru.mibetec.base.ui.alerts

import androidx.annotation.DrawableRes
import app.resources.ids.AlertIconRes

/**
 * The picture at the top of an alert.
 */
sealed class AlertIcon(@DrawableRes val res: Int) {
    object Success : AlertIcon(AlertIconRes.successIcon)
    object Warning : AlertIcon(AlertIconRes.icAlert)
    object Info : AlertIcon(AlertIconRes.neutralIcon)
    object Error : AlertIcon(AlertIconRes.errorIcon)
    class ResourceIcon(@DrawableRes res: Int) : AlertIcon(res)
}
