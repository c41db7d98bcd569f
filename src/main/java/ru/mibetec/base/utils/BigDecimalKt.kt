/*
 * Extensions for BigDecimal that compare with a fixed tolerance of 0.001 and convert between null
 * and zero.
 */
@file:JvmName("BigDecimalKt")

package ru.mibetec.base.utils

import java.math.BigDecimal

/**
 * The comparison is strict: a difference of 0.0009 counts as equal, but exactly 0.001 does not.
 * Scale is ignored, so 1.0 equals 1.00.
 */
fun BigDecimal.isEqualWithinEpsilon(other: BigDecimal): Boolean =
    this.subtract(other).abs().compareTo(BigDecimal("0.001")) == -1

fun BigDecimal.isPositive(): Boolean = this.compareTo(BigDecimal.ZERO) > 0

/**
 * Uses the tolerance, so 0.0005 counts as zero here, yet isPositive still returns true for it.
 */
fun BigDecimal.isNotZero(): Boolean = !isZero()

fun BigDecimal.isPositiveValue(): Boolean {
    return this.compareTo(BigDecimal.ZERO) > 0
}

/**
 * toBigInteger truncates toward zero: 3.0004 becomes 3 and is whole, but 2.9995 becomes 2, a
 * difference of 0.9995, so it is not.
 */
fun BigDecimal.isWhole(): Boolean {
    val integer = this.toBigInteger()
    return BigDecimal(integer).isEqualWithinEpsilon(this)
}

fun BigDecimal.isZero(): Boolean = this.isEqualWithinEpsilon(BigDecimal.ZERO)

fun BigDecimal?.orZero() = this ?: BigDecimal.ZERO

/**
 * Null stays null, and values within 0.001 of zero become null.
 */
fun BigDecimal?.nullIfZero() = this?.takeUnless { it.isZero() }
