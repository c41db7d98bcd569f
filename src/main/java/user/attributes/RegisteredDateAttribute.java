/*
 * Session property that holds the registration date as text produced by formatIsoDateTime, or the
 * literal unknown when no usable date is available.
 */
package user.attributes;

import app.util.datetime.DateFormatKt;

import org.joda.time.DateTime;

public final class RegisteredDateAttribute extends SessionProperty {
    public RegisteredDateAttribute(DateTime registeredDateAttributeValue) {
        super(
                "registered_date",
                formatRegisteredDate(registeredDateAttributeValue)
        );
    }

    /**
     * Falls back to unknown both for a null date and when the formatter returns null, so the
     * superclass always receives a non-null value.
     */
    private static String formatRegisteredDate(DateTime registeredDate) {
        String dateString = "unknown";
        if (registeredDate != null) {
            String formattedDate = DateFormatKt.formatIsoDateTime(registeredDate);
            if (formattedDate != null) {
                dateString = formattedDate;
            }
        }
        return dateString;
    }
}
