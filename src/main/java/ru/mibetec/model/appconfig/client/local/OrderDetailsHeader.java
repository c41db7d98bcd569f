/*
 * Selects which order-details headers appear: each constant holds a new-header flag and an
 * old-header flag, and no constant turns both off.
 */
package ru.mibetec.model.appconfig.client.local;

public enum OrderDetailsHeader {
    OLD(false, true),
    NEW(true, false),
    BOTH(true, true);

    private final boolean isNewHeaderDisplayed;
    private final boolean isOldHeaderDisplayed;

    /**
     * The new-header flag comes first, so OLD(false, true) shows only the old header and BOTH
     * shows the two.
     */
    OrderDetailsHeader(boolean isNewHeaderDisplayed, boolean isOldHeaderDisplayed) {
        this.isNewHeaderDisplayed = isNewHeaderDisplayed;
        this.isOldHeaderDisplayed = isOldHeaderDisplayed;
    }

    public final boolean isNewHeaderDisplayed() {
        return isNewHeaderDisplayed;
    }

    public final boolean isOldHeaderDisplayed() {
        return isOldHeaderDisplayed;
    }
}
