/*
 * Session property that carries the online flag as the string true or false under is_online.
 */
package user.attributes;

public final class IsOnlineAttribute extends SessionProperty {
    public IsOnlineAttribute(boolean isOnlineAttributeValue) {
        super(
                "is_online",
                String.valueOf(isOnlineAttributeValue)
        );
    }
}
