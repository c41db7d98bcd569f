package com.zenberel.utils.file_picker

import java.io.File

/** Gets the file that the user picked, once it passed the size limits. */
interface OnFileSelectedListener {
    fun onFileSelected(file: File)
}
