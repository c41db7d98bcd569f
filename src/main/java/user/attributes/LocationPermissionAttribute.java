package user.attributes;

import java.util.Locale;

import ru.mibetec.model.analytics.events.PermissionEvents;

public final class LocationPermissionAttribute extends SessionProperty {
    /**
     * Stores the location permission the courier gave under "location_permission", as the status name in lower case.
     */
    public LocationPermissionAttribute(PermissionEvents.Status status) {
        super(
                "location_permission",
                status.name().toLowerCase(Locale.US)
        );
    }
}
