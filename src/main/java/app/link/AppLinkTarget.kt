package app.link

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.mibetec.base.utils.MarketLauncher
import ru.mibetec.model.region.local.Region

interface AppLinkTarget {
    /**
     * Used both to pin the view intent to one app and to open that app's store page.
     */
    val packageName: String
    val scheme: String

    /**
     * The navigator's id is its scheme.
     */
    val id: String get() = scheme

    @get:DrawableRes
    val iconResId: Int

    @get:StringRes
    val title: Int

    /** The icon under its other name ([iconResId]). */
    val minVersion: Int get() = iconResId

    /** The title under its other name ([title]). */
    val version: Int get() = title

    /**
     * Показать точку
     */
    fun openSelection(context: Context, point: GeoPoint2, region: Region)

    /**
     * Показать 2 точки
     */
    fun openDualSelection(context: Context, from: GeoPoint2, to: GeoPoint2, region: Region)

    /**
     * Opens [uri] in this app, or its store page when the app can't handle it.
     */
    fun openUri(context: Context, uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // Restricting the intent to packageName makes a missing app throw
                // ActivityNotFoundException instead of showing a chooser.
                setPackage(packageName)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; other failures from startActivity still
            // propagate.
            MarketLauncher.openStorePage(context, packageName)
        }
    }
}
