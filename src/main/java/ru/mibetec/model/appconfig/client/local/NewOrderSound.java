/*
 * Lists the three new-order sound settings, NONE, NORMAL and LOUD, without extra data.
 */
package ru.mibetec.model.appconfig.client.local;

public enum NewOrderSound {
    NONE,
    NORMAL,
    LOUD;

}
