/*
 * Holds the running Application in a companion, so code without a Context can still reach it.
 */
package app.core

import android.app.Application
import android.content.Context

abstract class BaseApplication : Application() {

    companion object {

        lateinit var instance: BaseApplication
            private set

        val application: Application get() = instance

        @JvmStatic
        val context: Context get() = instance

    }

    override fun onCreate() {
        // Set before super.onCreate(); reading instance before this line runs throws, since it is
        // lateinit.
        instance = this
        super.onCreate()
    }

}
