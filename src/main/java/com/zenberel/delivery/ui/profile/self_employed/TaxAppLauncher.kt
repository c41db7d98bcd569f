/*
 * Opens an external app by its package id when it is installed and launchable. If there is no
 * launch intent, or startActivity throws, it falls back to the app's store page through
 * MarketLauncher.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.content.Context
import logging.Logger
import ru.mibetec.base.utils.MarketLauncher

object TaxAppLauncher {
    fun launch(context: Context) {
        var isAppLaunched = false
        val appPackageId = "com.gnivts.selfemployed"

        // Returns null when the package is not installed or has no launcher activity.
        val myTaxIntent = context.packageManager.getLaunchIntentForPackage(appPackageId)
        if (myTaxIntent != null) {
            try {
                context.startActivity(myTaxIntent)
                isAppLaunched = true
            } catch (e: Exception) {
                Logger.error("Failed to launch my tax app", e)
            }
        }

        // Reached both when there is no intent and when starting it threw, which was logged above.
        if (isAppLaunched.not()) {
            MarketLauncher.openStorePage(context, appPackageId)
        }
    }
}
