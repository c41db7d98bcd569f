/*
 * Seven constants whose ordinals follow the order declared here.
 */
package com.zenberel.delivery.ui.profile;

public enum ProfileScreen {
    SELFIE, COURIER_INFO, QUARANTINE_VIEW, SETTINGS, FULL_TIME_WORK, STATS, PROMO_CODE
}
