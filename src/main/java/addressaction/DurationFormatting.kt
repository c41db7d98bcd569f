package addressaction

import org.joda.time.Duration
import ru.mibetec.base.formatter.date.DateFormatter

/**
 * Delegates to DateFormatter.requireInstance(), so the output follows whatever format that instance
 * uses.
 */
fun Duration.formatDuration(): String {
    return DateFormatter.requireInstance().formatDuration(this)
}
