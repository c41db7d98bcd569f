/*
 * Lets a host fragment pick a document with size limits. The normal path installs a fresh
 * FilePickerFragment as a child tagged "file_picker" and starts the ACTION_OPEN_DOCUMENT picker
 * from that child, so the child receives the result and reports back to its parent. If starting
 * the picker throws, the failure is reported and a fallback runs: it requests
 * READ_EXTERNAL_STORAGE through Dexter, then opens a ChooserDialog that filters by extension,
 * applies the same size bounds and passes the chosen File straight to the host. The host must be
 * both a Fragment and an OnFileSelectedListener.
 */
package com.zenberel.utils.file_picker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import androidx.fragment.app.Fragment
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.obsez.android.lib.filechooser.ChooserDialog
import logging.CrashReporter
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.openAppSettings
import vn.mibetec.R
import java.io.File

object FilePickerUtils {
    /** Opens the system document picker for the given MIME types.
     *  Falls back to a storage file browser if the document picker cannot be started.
     * */
    fun <T> launchDocumentPicker(
        fragment: T,
        fileTypes: List<String> = listOf("application/pdf"),
        minSizeBytes: Long = 128L,
        maxSizeBytes: Long = 10 * 1024 * 1024L,
    ) where T : Fragment, T : OnFileSelectedListener {
        // The default bounds run from 128 bytes to 10 * 1024 * 1024 = 10485760 bytes.
        val filePickerFragment = FilePickerFragment.newInstance(minSizeBytes, maxSizeBytes)

        // Any earlier picker child is swapped out in the same transaction, so only one fragment
        // holds the tag.
        val transaction = fragment.childFragmentManager.beginTransaction()
        val existingFragment = fragment.childFragmentManager.findFragmentByTag("file_picker")
        if (existingFragment != null) {
            transaction.remove(existingFragment)
        }
        transaction.add(filePickerFragment, "file_picker")
        // commitNow attaches the child immediately, because startActivityForResult below needs an
        // attached fragment.
        transaction.commitNow()

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The broad type lets the picker resolve, while EXTRA_MIME_TYPES narrows which documents
        // can be chosen.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, fileTypes.toTypedArray())
        // EXTRA_INITIAL_URI only exists from API 26, and it suggests starting in the Downloads
        // folder of primary storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                Uri.parse("content://com.android.externalstorage.documents/document/primary:Download")
            )
        }

        try {
            // The request code is not checked by FilePickerFragment.onActivityResult.
            filePickerFragment.startActivityForResult(intent, 0)
        } catch (e: Throwable) {
            CrashReporter.report(Exception("Storage Access Framework is unavailable"))
            pickFileLegacy(fragment, fileTypes, minSizeBytes, maxSizeBytes)
        }
    }

    private fun <T> pickFileLegacy(
        fragment: T,
        fileTypes: List<String>,
        minSizeBytes: Long,
        maxSizeBytes: Long,
    ) where T : Fragment, T : OnFileSelectedListener {
        // The host fragment's context is cast to Activity because Dexter needs one.
        requestStoragePermission(fragment.context as Activity) {
            buildFileBrowser(
                fragment.context!!,
                // "application/pdf" -> "pdf"
                fileTypes.map { it.split('/').lastOrNull() ?: it },
                minSizeBytes,
                maxSizeBytes,
            ) { fragment.onFileSelected(it) }
        }
    }
    
    /**
     * onGranted runs only when the permission is granted. A denial shows a dialog whose positive
     * button opens the app settings, and the rationale case resumes the request without explaining
     * anything first.
     */
    private fun requestStoragePermission(
        context: Activity,
        onGranted: () -> Unit
    ) {
        Dexter.withActivity(context)
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    onGranted()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    val messageBuilder = AlertMessageBuilder(context)
                    messageBuilder.setMessageRes(R.string.registration_file_permission_rationale)
                    messageBuilder.setPositiveButtonRes(R.string.give_permission) { _, _ ->
                        openAppSettings(context)
                    }
                    messageBuilder.setNegativeButtonRes(R.string.cancel, null)
                    DAlertDialog(context, messageBuilder.create()).show()
                }

                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            })
            .onSameThread()
            .check()
    }
    
    /**
     * Opens a storage browser that starts in public Downloads and uses the same inclusive size
     * bounds as FilePickerFragment.
     */
    private fun buildFileBrowser(
        context: Context,
        supportedExtensions: List<String>,
        minSizeBytes: Long,
        maxSizeBytes: Long,
        onFileSelected: (File) -> Unit
    ) {
        ChooserDialog(context)
            .withFilter { file -> file.isDirectory || file.extension in supportedExtensions }
            .displayPath(true)
            .withStartFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath)
            .withStringResources(0, R.string.ok, R.string.generic_cancel)
            .withChosenListener { path, _ ->
                val file = File(path)
                
                // A file that fails either size check gets an alert, and the callback is not
                // invoked.
                if (file.length() < minSizeBytes) {
                    AlertMessageBuilder(context)
                        .setMessage(context.getString(R.string.file_too_small))
                        .setPositiveButtonRes(R.string.generic_ok, null)
                        .create()
                        .let { DAlertDialog(context, it) }
                        .show()

                    return@withChosenListener
                }

                if (file.length() > maxSizeBytes) {
                    AlertMessageBuilder(context)
                        .setMessage(context.getString(R.string.file_too_large, "${maxSizeBytes / 1024 / 1024}MB"))
                        .setPositiveButtonRes(R.string.generic_ok, null)
                        .create()
                        .let { DAlertDialog(context, it) }
                        .show()

                    return@withChosenListener
                }
                
                onFileSelected(File(path)) 
            }
            .build()
            .show()
    }
}
