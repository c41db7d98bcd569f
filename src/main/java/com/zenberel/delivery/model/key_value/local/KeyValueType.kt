package com.zenberel.delivery.model.key_value.local

/**
 * The kinds of value that the key-value storage keeps; the stored type prefix is the constant's name.
 */
enum class KeyValueType {
    TEXT,
    BOOLEAN,
    BITMAP,
    FILE
}
