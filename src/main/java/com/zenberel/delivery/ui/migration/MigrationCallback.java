/*
 * One-method callback whose onComplete takes no arguments and returns nothing.
 */
package com.zenberel.delivery.ui.migration;

public interface MigrationCallback {

    void onComplete();
}
