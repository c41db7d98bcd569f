/*
 * Base for formatting a distance in meters as text, either through an Android context or through
 * string resources, with a flag that allows decimals.
 */
package ru.mibetec.base.formatter.distance.local;

import android.content.Context;

import ru.mibetec.base.resource.strings.StringResources;

public abstract class LocalDistanceFormatter {
    public abstract String formatDistance(Context context, int meters, boolean allowDecimals);

    public abstract String formatDistanceWithResources(StringResources stringResources, int meters, boolean allowDecimals);

    // Default-argument bridge: bit 4 of the mask means allowDecimals was omitted
    public static String formatDistanceWithResourcesDefault(LocalDistanceFormatter localDistanceFormatter, StringResources stringResources, int meters, boolean allowDecimals, int defaultsMask, Object superCallMarker) {
        // A non-null marker signals a super call, which this bridge rejects with an exception
        // before doing any formatting.
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: metersToString");
        }
        // Only this bit is tested and other bits are ignored. For example, mask 6 still forces
        // true, while mask 2 keeps the value that was passed in.
        if ((defaultsMask & 4) != 0) {
            allowDecimals = true;
        }
        return localDistanceFormatter.formatDistanceWithResources(stringResources, meters, allowDecimals);
    }
}
