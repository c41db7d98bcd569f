/*
 * Session property that carries the GPS flag as the string true or false under gps_enabled.
 */
package user.attributes;

public final class GpsEnabledAttribute extends SessionProperty {
    public GpsEnabledAttribute(boolean gpsEnabledAttribute) {
        super(
                "gps_enabled",
                String.valueOf(gpsEnabledAttribute)
        );
    }
}
