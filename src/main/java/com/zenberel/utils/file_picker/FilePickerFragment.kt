/*
 * A headless child fragment receives the result of the system document picker and checks the
 * chosen document's size against bounds passed through its arguments. A document outside the
 * bounds gets an alert and goes no further. A document within them is copied into the app's
 * external documents folder, and that copy is handed to the parent fragment. The parent must
 * implement OnFileSelectedListener, because the result is delivered through a cast of
 * parentFragment.
 */
package com.zenberel.utils.file_picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import app.core.BaseApplication
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import vn.mibetec.R
import java.io.File
import java.io.FileOutputStream

class FilePickerFragment : Fragment() {
    companion object {
        /**
         * The bounds go into the argument bundle so they survive fragment re-creation, and the
         * keys must match the lazy reads below.
         */
        fun newInstance(minSizeBytes: Long, maxSizeBytes: Long): FilePickerFragment {
            return FilePickerFragment().apply {
                arguments = Bundle().apply { 
                    putLong("min_size", minSizeBytes)
                    putLong("max_size", maxSizeBytes)
                }
            }
        }
    }

    /**
     * The value is read on first access; requireArguments throws if the fragment was built without
     * arguments, and a missing key reads as 0.
     */
    private val minFileSizeBytes: Long by lazy { requireArguments().getLong("min_size") }
    private val maxFileSizeBytes: Long by lazy { requireArguments().getLong("max_size") }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // A result without a URI ends silently, with no alert and no callback.
        val uri = data?.data ?: return

        val fileMetadata = readFileMetadata(uri)

        // Both bounds are inclusive, so a size exactly equal to the minimum or the maximum passes.
        if (fileMetadata.size < minFileSizeBytes) {
            AlertMessageBuilder(context)
                .setMessage(getString(R.string.file_too_small))
                .setPositiveButtonRes(R.string.generic_ok, null)
                .create()
                .let { DAlertDialog(requireContext(), it) }
                .show()

            return
        }

        if (fileMetadata.size > maxFileSizeBytes) {
            // Integer division truncates: a maximum of 10485760 shows as "10MB", while 15000000
            // shows as "14MB".
            AlertMessageBuilder(context)
                .setMessage(requireContext().getString(R.string.file_too_large, "${maxFileSizeBytes / 1024 / 1024}MB"))
                .setPositiveButtonRes(R.string.generic_ok, null)
                .create()
                .let { DAlertDialog(requireContext(), it) }
                .show()

            return
        }

        // The parent receives a plain File copy rather than the content URI, and mkdirs makes sure
        // the target folder exists before the copy.
        val file = copyUriToFile(uri, fileMetadata, BaseApplication.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.also { it.mkdirs() })
        
        (parentFragment as OnFileSelectedListener).onFileSelected(file)
    }
    
    /**
     * The document is streamed in 8 KiB chunks into a file named after its display name, and any
     * earlier file with that name is overwritten; use closes both streams even if a read or write
     * throws.
     */
    private fun copyUriToFile(fileUri: Uri, metadata: FileMetadata, cacheDir: File): File {
        // Only the last path segment of the provider-supplied name is used, so the copy stays inside cacheDir
        val file = File(cacheDir, File(metadata.name).name)
        
        val inputStream = ParcelFileDescriptor.AutoCloseInputStream(requireContext().contentResolver.openFileDescriptor(fileUri, "r")!!)

        inputStream.use { input ->
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(8 * 1024)
                var count: Int
                // read returns -1 at end of stream, which ends the loop.
                while (input.read(buffer).also { count = it } > 0) {
                    output.write(buffer, 0, count)
                }
            }
        }
        
        return file
    }
    
    private data class FileMetadata(val name: String, val size: Long)
     
    /**
     * file URIs are measured straight from the filesystem, and other URIs use the first row of a
     * content resolver query; if there is no cursor or no row, an IllegalStateException is thrown.
     */
    private fun readFileMetadata(uri: Uri): FileMetadata {
        if (uri.scheme == "file") {
            val file = File(uri.path!!)
            return FileMetadata(file.name, file.length())
        }

        requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                val size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
                return FileMetadata(name, size)
            }
        }

        error("Cannot determine file metadata for URI: $uri")
    }
}
