/*
 * Holds the criteria for narrowing down timeslots and key points. A slot passes when its local
 * times fit the optional interval and it carries every required tag. A point passes when it lies
 * in the optional area. Any criterion left unset matches everything.
 */
package com.zenberel.delivery.model.timeslots.local

import geo.VisibleArea
import org.joda.time.LocalTime
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.region.local.Region
import timeslot2.ShortTimeSlot
import java.util.concurrent.TimeUnit

/**
 * Фильтрация доступных таймслотов.
 */
data class TimeslotFilter(
	val country: Country,
	val region: Region,
	val tags: Set<TagCode> = emptySet(),
	val interval: Interval? = null,
	val area: VisibleArea? = null
) {
	data class Interval(val since: LocalTime, val until: LocalTime) {
		fun containsSlot(slotStart: LocalTime, slotFinish: LocalTime): Boolean {
			//приходится делать такие извращения, чтобы работали промежутки типа "с 10 вечера до 6 утра"
			val filterMin = since.millisOfDay
			val filterMax = until.normalizeInterval(since)

			val itemStart = slotStart.normalizeInterval(since)
			// Example: a 22:00–06:00 filter gives the range 22h..30h. A 23:00–01:00 slot gives a
			// start of 23h and an end of 23h + 25h − 23h = 25h. Both are inside the range, so the
			// slot matches.
			val itemEnd = itemStart + slotFinish.normalizeInterval(slotStart) - slotStart.millisOfDay

			return itemStart in filterMin..filterMax && itemEnd in filterMin..filterMax
		}
		
		private fun LocalTime.normalizeInterval(since: LocalTime): Int {
			return if (this < since) {
				millisOfDay + TimeUnit.HOURS.toMillis(24).toInt()
			} else {
				millisOfDay
			}
		}
	}

	fun isUnrestricted() = interval == null && tags.isEmpty() && area == null

	fun matchesPoint(point: GeoKeyPoint): Boolean = area?.isWithin(point.point) ?: true

	fun matchesSlot(slot: ShortTimeSlot): Boolean {
		// Slot instants are turned into local times in the region's time zone before they are
		// compared.
		val slotStart = slot.startDateTime.toDateTime(region.dateTimeZone).toLocalTime()
		val slotFinish = slot.finishDateTime.toDateTime(region.dateTimeZone).toLocalTime()

		return (interval?.containsSlot(slotStart, slotFinish) ?: true)
			&& (tags.isEmpty() || slot.codes.containsAll(tags))
	}
}
