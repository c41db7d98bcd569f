/*
 * Checks the country phone formats used at sign-in: pulling digits out of typed text, applying
 * each country's display mask, validating length and converting between local and international
 * forms. It then attaches the Russia formatter to a real EditText. The check shows that text set
 * on the field is rewritten into the mask as it goes. A listener hears, on each change, whether
 * the number is complete, its normalized digits and its formatted text.
 */
package ru.mibetec.base.formatter.phone.local

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sign-in number entry: the country formats' rules and the field they attach to. */
@RunWith(RobolectricTestRunner::class)
class PhoneFormatTest {

    @Test
    fun formatsValidatesAndExtractsNumbers() {
        val russia = RussiaPhoneFormatter()
        // A leading 8 stands for the 7 prefix; extra digits are cut off.
        assertEquals("79161234567", russia.extractDigits("8 (916) 123-45-67 99"))
        // Eleven digits with a leading 8 are shown in the full +7 mask.
        assertEquals("+7 (916) 123 45 67", russia.formatNumber("89161234567"))
        // extractNumber drops the country code and leaves the ten national digits.
        assertEquals("9161234567", russia.extractNumber("+7 916 123 45 67"))
        // Eleven digits with the 7 prefix are valid; one digit short, below, is not.
        assertTrue(russia.isValid("+79161234567"))
        assertFalse(russia.isValid("+7916123456"))

        // Eleven Brazilian digits get the +55 prefix and the mobile mask.
        assertEquals("+55 (11) 98765-4321", BrazilPhoneFormat().formatInput("11987654321"))
        // The +62 country code is swapped for a leading 0.
        assertEquals("0912345678", IndonesiaPhoneFormat().convert("+62 912345678"))
        // Korea keeps the mask that fits best: a mobile number or an 8-digit service number.
        assertEquals("01012345678", KoreaPhoneFormat().formatInput("+82 10 1234 5678"))
        // Eight digits fit the service-number mask with a dash after the fourth.
        assertEquals("1588-1234", KoreaPhoneFormat().formatInput("15881234"))
    }

    @Test
    fun phoneFieldFormatsTypedDigitsAndReportsTheNumber() {
        val field = EditText(RuntimeEnvironment.getApplication())
        val values = ArrayList<Triple<Boolean, String, String>>()
        // The listener records every report, so values.last() is the state after the latest text
        // change.
        RussiaPhoneFormatter().attachStringListener(field, listener = object : PhoneValueListener {
            override fun onValueChanged(complete: Boolean, normalized: String, formatted: String) {
                values.add(Triple(complete, normalized, formatted))
            }
        })
        // Digits typed without a prefix still get +7 and a partly filled mask.
        field.setText("9161")
        assertEquals("+7 (916) 1", field.text.toString())
        // Five digits, with the 7 added, make an incomplete number.
        assertEquals(Triple(false, "79161", "+7 (916) 1"), values.last())
        // A leading 8 is read as 7, and eleven digits complete the number.
        field.setText("89161234567")
        assertEquals(Triple(true, "79161234567", "+7 (916) 123 45 67"), values.last())
    }
}
