/*
 * Context helpers that show alert dialogs and single-choice dialogs, read the battery level,
 * resolve colours and drawables, build locale-specific contexts, and open links or this app's
 * settings screen. alert and showSingleChoiceDialog choose between a popup and a bottom-sheet
 * dialog class from AlertStyle. Both dialog types get the same inputs and are shown at once.
 * photoSourceChoiceDialog builds on showSingleChoiceDialog and turns the chosen index back into a
 * PhotoSource. openUrl hands its URL to openLink as a string.
 */
@file:JvmName("ContextUtilsKt")

package ru.mibetec.base.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BatteryManager
import android.provider.Settings
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.resources.ids.AlertStrings
import java.net.URL
import java.util.Locale
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.SingleChoiceAlertDialog
import ru.mibetec.base.ui.bottom_panel.BottomPanelAlertDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout

/**
 * The default positive option is one neutral button labelled with the default alert string. Pass
 * null to leave the positive button out.
 */
fun Context.alert(
    style: AlertStyle = AlertStyle.POPUP_DIALOG,
    icon: AlertIcon? = null,
    title: CharSequence? = null,
    message: CharSequence? = null,
    positiveOption: AlertMessageOption? = AlertMessageOption(resources.getString(AlertStrings.alert_default_option), AlertMessageOption.Style.NEUTRAL),
    negativeOption: AlertMessageOption? = null,
    cancelable: Boolean = true,
    onCancelled: () -> Unit = {},
    onDismissed: () -> Unit = {},
) {
    val model = AlertMessage(
        icon = icon,
        title = title,
        message = message,
        positiveOption = positiveOption,
        negativeOption = negativeOption,
        cancelable = cancelable,
        onCancelled = { dialog -> notifyCancelled(onCancelled, dialog) },
        onDismissed = { dialog -> notifyDismissed(onDismissed, dialog) },
    )

    // Both dialog classes receive the same model, so the style changes only how the alert is
    // presented.
    val dialog = when (style) {
        AlertStyle.POPUP_DIALOG -> DAlertDialog(this, model)
        AlertStyle.BOTTOM_SHEET_DIALOG -> BottomPanelAlertDialog(this, model)
    }
    dialog.show()
}

private fun notifyCancelled(onCancelled: () -> Unit, dialog: DialogInterface) {
    onCancelled()
}

private fun notifyDismissed(onDismissed: () -> Unit, dialog: DialogInterface) {
    onDismissed()
}

fun Context.batteryPercent(): Int {
    // A null receiver registers nothing. For the sticky ACTION_BATTERY_CHANGED broadcast, the call
    // returns the last broadcast intent, which holds the current level and scale.
    val batteryStatus = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
    val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
    // Float division keeps fractions before the scaling. For example, level 45 with scale 100
    // gives 45, and level 3 with scale 5 gives 60.
    return (level / scale.toFloat() * 100).toInt()
}

fun Context.getColorCompat(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/** The same colour lookup in the form the list binders call it. */
fun getColor(context: Context, @ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)

fun Context.getDrawableCompat(@DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(this, resId)
}

fun Context.getLocalizedContext(locale: Locale): Context {
    // The configuration is copied so that setting the locale does not change this context's own
    // resources.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration)
}

fun Context.getLocalizedResources(locale: Locale): Resources {
    // Each call creates a new configuration context, so callers that need it repeatedly may want
    // to keep the result.
    return getLocalizedContext(locale).resources
}

fun Context.openLink(url: String) {
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // If no installed app handles the URI, startActivity throws ActivityNotFoundException, and
    // nothing here catches it.
    startActivity(i)
}

fun Context.openUrl(url: URL) {
    val externalForm = url.toExternalForm()
    openLink(externalForm)
}

fun Context.photoSourceChoiceDialog(onSourceSelected: (PhotoSource) -> Unit) {
    val style = AlertStyle.POPUP_DIALOG
    val title = getString(AlertStrings.photo_source_title)
    // Items are built in PhotoSource.values() order, so a list index equals the enum ordinal. The
    // selection callback depends on this to map the index back.
    val items = PhotoSource.values().map { item ->
        val titleResId = when (item) {
            PhotoSource.CAMERA -> AlertStrings.photo_source_camera
            PhotoSource.GALLERY -> AlertStrings.photo_source_gallery
        }
        SingleChoiceLayout.SingleChoiceItem(text = StringValue.Res(titleResId))
    }
    showSingleChoiceDialog(
        style = style,
        title = title,
        items = items,
        onItemSelected = { item -> onSourceSelected(PhotoSource.values()[item]) }
    )
}

fun Context.showSingleChoiceDialog(
    style: AlertStyle = AlertStyle.POPUP_DIALOG,
    title: String = "",
    items: List<SingleChoiceLayout.SingleChoiceItem>,
    selectedIndex: Int = -1,
    onItemSelected: (Int) -> Unit,
) {
    val dialog = when (style) {
        AlertStyle.POPUP_DIALOG ->
            SingleChoiceAlertDialog(this, title, items, selectedIndex, onItemSelected)
        AlertStyle.BOTTOM_SHEET_DIALOG ->
            SingleChoiceBottomDialog(this, title, items, selectedIndex, onItemSelected)
    }
    dialog.show()
}

/** Opens the system screen of this app's details, where the user can grant a permission by hand. */
fun openAppSettings(context: Context) {
    // Uri.fromParts builds a package:<packageName> URI, which names the app whose details screen
    // opens.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    context.startActivity(intent)
}
