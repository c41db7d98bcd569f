/*
 * Copies a local file's bytes into a document URI through the content resolver, then shows a
 * "download complete" dialog. saveToUri opens the output stream and hands it to copyFile, which
 * closes both streams; the dialog is built only after the copy returns.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.content.Context
import android.net.Uri
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import vn.mibetec.R
import java.io.File
import java.io.OutputStream

object DocumentSaver {
    private fun copyFile(file: File, stream: OutputStream) {
        file.inputStream().use { input ->
            stream.use { output ->
                val buf = ByteArray(8 * 1024)
                // Copies in 8 KB chunks and stops at the first read that returns no bytes, which
                // is -1 at end of stream.
                while (true) {
                    val len = input.read(buf)
                    if (len > 0) {
                        output.write(buf, 0, len)
                    } else {
                        break
                    }
                }
            }
        }
    }

    fun saveToUri(context: Context, file: File, uri: Uri) {
        // openOutputStream can return null; that case throws IllegalStateException, so the dialog
        // is never shown for a failed open.
        context.contentResolver.openOutputStream(uri)?.let {
            copyFile(file, it)
        } ?: throw IllegalStateException()

        val dialog = DAlertDialog(
                context,
                AlertDialogBuilder().apply {
                    setMessageRes(R.string.quarantine_download_complete)
                    setPositiveButtonRes(R.string.ok, null)
                }.build()
        )
        dialog.show()
    }
}
