/*
 * Maps each working type to a fixed integer code: FREELANCE is 1 and SELF_EMPLOYED is 2.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

public enum TurkishWorkingType {
    FREELANCE(1),
    SELF_EMPLOYED(2);

    private final int serverCode;

    TurkishWorkingType(int serverCode) {
        this.serverCode = serverCode;
    }

    /**
     * Each code is one above ordinal(), so read it here rather than relying on ordinal().
     */
    public final int getServerCode() {
        return serverCode;
    }
}
