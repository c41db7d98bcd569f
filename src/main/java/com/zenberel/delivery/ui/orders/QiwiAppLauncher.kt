package com.zenberel.delivery.ui.orders

import android.content.Context
import logging.Logger
import ru.mibetec.base.utils.MarketLauncher

/**
 * Tries to open qiwi in app
 * If it can't be launched, then open its market page
 *
 * @param [context] context that is used for app launching
 */
object QiwiAppLauncher {
    /**
     * Falls back to the store page both when no launch intent exists and when startActivity
     * throws.
     */
    fun launch(context: Context) {
        var qiwiLaunched = false
        val qiwiIntent =
            context.packageManager.getLaunchIntentForPackage("ru.mw")
        if (qiwiIntent != null) {
            try {
                context.startActivity(qiwiIntent)
                qiwiLaunched = true
            } catch (e: Exception) {
                Logger.error("Failed to launch qiwi", e)
            }
        }

        if (!qiwiLaunched) {
            MarketLauncher.openStorePage(context, "ru.mw")
        }
    }
}
