/*
 * Converts AttributionSource enum values to and from the text stored in the Attribution table.
 * toDbString writes toString() and passes null through. fromDbString scans the constants and
 * compares their names against the stored text, so reading back works only while toString()
 * returns the constant's name, in any letter case.
 */
package ru.mibetec.model.attribution.local;

import kotlin.text.StringsKt;

public final class AttributionSourceConverter {
    public final String toDbString(AttributionSource source) {
        return source == null ? null : source.toString();
    }

    // Matches the enum constant by name, ignoring case; null when nothing matches.
    public final AttributionSource fromDbString(String source) {
        AttributionSource it;
        if (source != null) {
            AttributionSource[] values = AttributionSource.values();
            int length = values.length;

            for(int index = 0; index < length; ++index) {
                it = values[index];
                if (StringsKt.equals(it.name(), source, true)) {
                    return it;
                }
            }
        }

        return null;
    }
}
