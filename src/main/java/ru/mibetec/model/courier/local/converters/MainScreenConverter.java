/*
 * Converts MainScreen values to and from their enum constant names for storage, passing null
 * through unchanged.
 */
package ru.mibetec.model.courier.local.converters;

import ru.mibetec.model.courier.local.models.MainScreen;

public final class MainScreenConverter {

    public final String toDatabaseValue(MainScreen value) {
        return value == null ? null : value.name();
    }

    public final MainScreen fromDatabaseValue(String value) {
        // valueOf throws IllegalArgumentException for a stored name that matches no constant.
        return value == null ? null : MainScreen.valueOf(value);
    }

}
