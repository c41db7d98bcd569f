/*
 * Link destinations that LinkParser resolves and LinkableTextView turns into intents.
 */
package com.zenberel.utils.linkabletextview;

public enum UrlType {
    SETTINGS,
    PROFILE_TIMETABLE,
    ORDER,
    RAW
}
