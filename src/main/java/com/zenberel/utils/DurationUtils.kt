/*
 * Gives a Joda Duration its absolute length, so -1500 ms becomes 1500 ms.
 */
package com.zenberel.utils

import kotlin.math.abs
import org.joda.time.Duration

fun Duration.abs(): Duration =
    Duration(abs(this.millis))
