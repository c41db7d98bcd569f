/*
 * Carries an optional value of a non-null type T, null when omitted.
 */
package ru.mibetec.base.utils

class CourierChangedEvent<T : Any>(
    val value: T? = null
)
