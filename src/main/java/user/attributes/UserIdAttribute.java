/*
 * Session property for the user id that sends unauthorized when no id is present.
 */
package user.attributes;

public final class UserIdAttribute extends SessionProperty {
    public UserIdAttribute(Integer userIdAttributeValue) {
        super(
                "user_id",
                formatUserId(userIdAttributeValue)
        );
    }

    /**
     * A null id becomes unauthorized. Otherwise the decimal form of the id is used, for example 42
     * gives 42.
     */
    private static String formatUserId(Integer userId) {
        String userIdString = "unauthorized";
        if (userId != null) {
            userIdString = userId.toString();
            if (userIdString == null) {
                userIdString = "unauthorized";
            }
        }
        return userIdString;
    }
}
