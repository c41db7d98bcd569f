/*
 * Returns the platform key listener that accepts only the characters in the given string.
 */
package ru.mibetec.base.utils

import android.text.method.DigitsKeyListener

object DigitsListenerProvider {

    fun digitsKeyListener(digits: String): DigitsKeyListener = DigitsKeyListener.getInstance(digits)

}
