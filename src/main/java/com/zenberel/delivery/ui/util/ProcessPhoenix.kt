package com.zenberel.delivery.ui.util

import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * Restarts the app: its launcher screen opens in a new task and this process ends, so every in-memory object goes
 * and the app starts again from its saved settings (another server address, another country, test flags).
 */
object ProcessPhoenix {

    @JvmStatic
    fun restart(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        Process.killProcess(Process.myPid())
    }
}
