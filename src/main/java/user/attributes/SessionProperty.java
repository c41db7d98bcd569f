package user.attributes;

/**
 * A user property sent to the analytics systems: a key and its text value.
 */
public abstract class SessionProperty {
    private final String key;
    private final String value;

    protected SessionProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
