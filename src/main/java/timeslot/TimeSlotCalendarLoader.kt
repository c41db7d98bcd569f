/*
 * Loads the time slot calendar for a date range from TimeSlotsApi and turns the response into a
 * TimeSlotCalendar keyed by date. Separately, it reports that the list was viewed and finishes
 * registration in the authorization manager once that call succeeds.
 */
package timeslot

import com.zenberel.delivery.model.AuthorizationManager
import app.timeslot.dto.TimeSlotCalendarRes
import app.timeslot.dto.TimeSlotMarkApi
import app.timeslot.dto.TimeSlotsApi
import app.timeslot.dto.toTimeSlotDay
import io.reactivex.Single
import logging.Logger
import org.joda.time.Days
import org.joda.time.LocalDate
import ru.mibetec.base.utils.ignoreDisposable

/**
 * Загрузчик календаря тайм-слотов и отметчик его просмотра
 */
class TimeSlotCalendarLoader(
    private val timeSlotCalendarApi: TimeSlotsApi,
    private val markTimeSlotListViewedApi: TimeSlotMarkApi,
    private val manager: AuthorizationManager
) {

    /**
     * Грузим часть календаря между двумя датами.
     */
    fun loadCalendar(since: LocalDate, until: LocalDate): Single<TimeSlotCalendar> {
        return timeSlotCalendarApi.load(since, until)
            .map { response -> toCalendar(response, since, until) }
    }

    /**
     * Отмечаем день как просмотренный
     */
    fun markViewed() {
        // The subscription is dropped. On error only a debug log is written, so
        // finishRegistrationWithTimeSlot is not called and nothing retries.
        val disposable = markTimeSlotListViewedApi.mark()
            .subscribe({ manager.finishRegistrationWithTimeSlot() }) { e ->
                Logger.debug("Failed to mark day as viewed", e)
            }
        disposable.ignoreDisposable()
    }

    /**
     * associateBy keeps the last day when two days share a date. A missing visibility count
     * becomes Days.ZERO, while a count of 3 becomes Days.days(3).
     */
    private fun toCalendar(response: TimeSlotCalendarRes, since: LocalDate, until: LocalDate) =
        TimeSlotCalendar(
            since = since,
            until = until,
            days = response.days.map { it.toTimeSlotDay() }.associateBy { it.date },
            timeSlotVisibilityDaysCount = response.timeSlotVisibilityDaysCount?.let { Days.days(it) } ?: Days.ZERO
        )
}
