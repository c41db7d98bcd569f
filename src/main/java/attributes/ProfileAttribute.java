package attributes;

import user.attributes.SessionProperty;

/**
 * The courier's profile state (pending, approved, banned ...) as a user property of analytics.
 */
public final class ProfileAttribute extends SessionProperty {
    public ProfileAttribute(String profileValue) {
        super("profile", profileValue);
    }
}
