/*
 * Marks which of the two API generations a call targets, legacy or new.
 */
package ru.mibetec.base.model.network;

public enum ApiType{
    LEGACY_1_x,
    NEW_2_x
}
