/*
 * Both extensions pass the file to FileHelper.openPdfFile. The Fragment variant calls
 * requireContext, which throws if the fragment is not attached.
 */
package ru.mibetec.base.utils

import android.content.Context
import androidx.fragment.app.Fragment
import java.io.File

fun Context.cleanUpFile(file: File) {
    FileHelper.openPdfFile(this, file)
}

fun Fragment.cleanUpFile(file: File) {
    requireContext().cleanUpFile(file)
}
