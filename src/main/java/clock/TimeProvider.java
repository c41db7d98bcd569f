/*
 * Abstracts the current time and date; now2() returns now() unless an implementation overrides it.
 */
package clock;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public interface TimeProvider {

    DateTime nowInZone(DateTimeZone zone);

    LocalDate today();

    DateTime now();

    default DateTime now2() {
        return now();
    }
}
