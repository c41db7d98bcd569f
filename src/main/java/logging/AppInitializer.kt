package logging

import android.content.Context
import java.io.File
import java.util.ArrayDeque

/**
 * Sets up logging once a process, from whichever starts first (the session provider, the Application or
 * [Logger]), and keeps the latest log entries of the process by level.
 */
object AppInitializer {

    private const val MAX_ENTRIES = 500

    private var context: Context? = null

    private val entries = ArrayDeque<String>()

    @JvmStatic
    @Synchronized
    fun isInitialized(): Boolean = context != null

    @JvmStatic
    @Synchronized
    fun initialize(context: Context?) {
        if (this.context == null) this.context = context?.applicationContext ?: context
    }

    @JvmStatic
    fun appendDebug(message: String) = append("D", message)

    @JvmStatic
    fun appendInfo(message: String) = append("I", message)

    @JvmStatic
    fun appendWarn(message: String) = append("W", message)

    @JvmStatic
    fun appendError(message: String) = append("E", message)

    @Synchronized
    private fun append(level: String, message: String) {
        if (entries.size == MAX_ENTRIES) entries.removeFirst()
        entries.addLast("$level $message")
    }

    /** Writes the kept entries, oldest first, to a file in the cache folder (for a report) and returns it. */
    @JvmStatic
    @Synchronized
    fun createLogFile(context: Context): File =
        File(context.cacheDir, "log.txt").apply { writeText(entries.joinToString("\n")) }
}
