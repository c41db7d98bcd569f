/*
 * Session property for the default navigator that sends the literal none when the value is null,
 * so the property value passed to the superclass is never null.
 */
package user.attributes;

public final class DefaultNavigatorAttribute extends SessionProperty {
    public DefaultNavigatorAttribute(String defaultNavigatorAttributeValue) {
        super(
                "default_navigator",
                (defaultNavigatorAttributeValue == null)
                        ? "none"
                        : defaultNavigatorAttributeValue
        );
    }
}
