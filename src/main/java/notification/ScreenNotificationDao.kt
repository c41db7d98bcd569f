package notification

import org.joda.time.DateTime

/**
 * Stored screen notifications, table ScreenNotification of DDatabase.
 */
interface ScreenNotificationDao {
    /** Inserts or replaces the row; an id of 0 gets a new one. Returns the row's id. */
    fun save(notification: ScreenNotification): Long

    fun findById(id: Long): ScreenNotification

    /** The next one not yet displayed: FORCE before PREFERRED before DEFAULT, then oldest first. */
    fun findNextNotification(): ScreenNotification

    fun removeDisplayed()

    fun deleteOlderThan(time: DateTime)
}
