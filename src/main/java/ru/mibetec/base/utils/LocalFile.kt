package ru.mibetec.base.utils

import android.net.Uri
import java.io.File

/** The file's file:// address, for a model that holds local files beside the server's. */
fun File.toLocalFile(): Uri = Uri.fromFile(this)
