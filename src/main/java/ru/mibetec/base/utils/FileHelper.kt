/*
 * Opens a PDF in an external viewer app, either from a local file or from a URL. A local file is
 * first turned into a content URI through FileProvider. Both paths meet in startViewerIntent. If
 * launching the viewer fails, the error is logged and an alert offers a store search for PDF
 * viewers.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.resources.ids.AlertStrings
import logging.Logger
import ru.mibetec.base.ui.alerts.AlertMessageOption
import java.io.File
import java.net.URLEncoder

object FileHelper {

    fun Context.createFileUri(file: File): Uri? {
        // The authority must match a FileProvider declared for this package. getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        return FileProvider.getUriForFile(this, "$packageName.provider", file)
    }

    private fun startViewerIntent(context: Context, uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    uri, "application/pdf"
                )
                // Without this flag, the viewer app could not read a content URI that belongs to
                // this app.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.error("Cannot open document", e)
            showPdfViewers(context)
        }
    }

    private fun showPdfViewers(context: Context) {
        val message = context.getString(AlertStrings.no_pdf_viewer)
        val yesOption = AlertMessageOption("Google Play", AlertMessageOption.Style.PRIMARY) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // URLEncoder encodes the space as "+", so the query becomes pdf+viewer. The c=apps
                // parameter limits the search to apps.
                intent.data = Uri.parse(
                    "market://search?q=${
                        URLEncoder.encode(
                            "pdf viewer",
                            "UTF-8"
                        )
                    }&c=apps"
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                // With no store app installed, the failure is only logged and the user sees
                // nothing more.
                Logger.error("No google play on device", e)
            }
        }
        val noOption = AlertMessageOption(context.getString(AlertStrings.cancel), AlertMessageOption.Style.FLAT)
        context.alert(message = message, positiveOption = yesOption, negativeOption = noOption)
    }

    fun openPdfFile(context: Context, file: File) {
        val fileUri = context.createFileUri(file)
        // A null URI fails here with a NullPointerException rather than inside the viewer launch.
        startViewerIntent(context, fileUri!!)
    }

    fun openPdfUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        startViewerIntent(context, uri)
    }
}
