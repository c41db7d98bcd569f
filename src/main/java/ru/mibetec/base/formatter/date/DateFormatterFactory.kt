/*
 * Builds a DateFormatter on BaseApplication's context, returned as DateFormatter2; each call also
 * replaces the shared instance.
 */
package ru.mibetec.base.formatter.date

import app.core.BaseApplication
import clock.TimeProvider
import data.timezones.ZoneProvider
import ru.mibetec.base.model.country.Country

class DateFormatterFactory {

    fun create(country: Country, timeZoneProvider: ZoneProvider, clock: TimeProvider) : DateFormatter2 {
       return DateFormatter(BaseApplication.context, country, timeZoneProvider, clock)
    }

}
