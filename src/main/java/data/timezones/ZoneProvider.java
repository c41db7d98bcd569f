/*
 * Supplies a Joda-Time DateTimeZone through a single accessor.
 */
package data.timezones;

import org.joda.time.DateTimeZone;

public interface ZoneProvider {
    DateTimeZone getTimeZone();
}
