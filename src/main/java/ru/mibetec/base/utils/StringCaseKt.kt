/*
 * Lowercases with a fixed US locale, so the result does not depend on the device locale, as it
 * would with Turkish dotted and dotless i.
 */
package ru.mibetec.base.utils

import java.util.Locale

fun String.toLowerUs(): String {
    return lowercase(Locale.US)
}
