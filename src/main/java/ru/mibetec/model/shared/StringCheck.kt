package ru.mibetec.model.shared

/**
 * Returns the given string unchanged, without any check.
 */
fun requireValue(value: String): String = value
