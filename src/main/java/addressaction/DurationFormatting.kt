package addressaction

import org.joda.time.Duration
import ru.mibetec.base.formatter.date.DateFormatter

/**
 * Delegates to DateFormatter.getDefault(), so the output follows whatever format that instance
 * uses.
 */
fun Duration.formatDuration(): String {
    return DateFormatter.getDefault().formatDuration(this)
}
