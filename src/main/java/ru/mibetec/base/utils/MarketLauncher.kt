/*
 * Opens an app's store page, first through the market: scheme and then through the Play Store web
 * URL.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object MarketLauncher {

    @JvmStatic
    fun openStorePage(context: Context, packageName: String) {
        // Any exception from the first attempt triggers the web fallback, for example when no app
        // handles market: links. Exceptions from the fallback propagate to the caller.
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    @JvmStatic
    fun openStoreForInstallable(context: Context, installable: TextProvider) {
        // Uses the provider's text as the package name.
        openStorePage(context, installable.text)
    }
}
