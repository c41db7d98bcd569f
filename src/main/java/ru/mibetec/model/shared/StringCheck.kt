/*
 * Returns the receiver unchanged; no check is performed here.
 */
package ru.mibetec.model.shared

fun String.requireValue(): String = this
