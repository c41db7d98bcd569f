/*
 * Maps each employment choice to a fixed integer code, 1 for FULL_TIME and 2 for FLEXIBLE_HOURS.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

public enum PreferredEmploymentType {
    FULL_TIME(1),
    FLEXIBLE_HOURS(2);

    private final int serverCode;

    PreferredEmploymentType(int serverCode) {
        this.serverCode = serverCode;
    }

    /**
     * Codes start at 1 while ordinals start at 0, so use this rather than ordinal().
     */
    public final int getServerCode() {
        return serverCode;
    }
}
