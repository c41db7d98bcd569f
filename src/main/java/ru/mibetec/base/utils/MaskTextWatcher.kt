/*
 * Reformats an edited Editable to fit the mask. It keeps only the typed letters and digits, then
 * walks the mask: each character is converted according to its mask symbol, and mask delimiters
 * are inserted as literals. Writing the result back re-enters afterTextChanged, and the formatting
 * flag ignores that call. The deleting flag, set in beforeTextChanged, skips formatting after a
 * single-character deletion.
 */
package ru.mibetec.base.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * Позволяет форматировать вводимое пользователем значение по заданной маске.
 * Маскируемые символы: A - заглавные буквы, a - строчные буквы,
 * 0 - цифры, * - любые буквенно-цифровые символы, ! - любые буквы, которые переводятся в ВЕРХНИЙ РЕГИСТР (для строчных букв - изменяются).
 */
class MaskTextWatcher(val mask: String) : TextWatcher {

    private var formatting = false
    private var deleting = false

    private enum class SymbolType {
        ALPHA_UPPERCASE,
        ALPHA_LOWERCASE,
        ALPHA_ANY,
        DIGIT,
        ANY,
        ANY_UPPERCASE,
        DELIMITER
    }

    private val symbolTypes = mask.map {
        when (it) {
            'A' -> SymbolType.ALPHA_UPPERCASE
            'a' -> SymbolType.ALPHA_LOWERCASE
            'W' -> SymbolType.ALPHA_ANY
            '0' -> SymbolType.DIGIT
            '*' -> SymbolType.ANY
            '!' -> SymbolType.ANY_UPPERCASE
            else -> SymbolType.DELIMITER
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (formatting || deleting) return
        formatting = true
        val initial = s.toString()
        val inputChars = initial.filter { it.isLetterOrDigit() }

        val sb = StringBuilder()
        var currentIndex = 0
        for ((index, symbolType) in symbolTypes.withIndex()) {
            // Delimiters are added only while input remains, so with mask "00-00" the input "12"
            // stays "12" rather than "12-". Input longer than the mask is dropped.
            if (currentIndex >= inputChars.length) break

            val nextInputChar = inputChars[currentIndex]
            // A null result, such as a letter where a digit is expected, breaks the loop and drops
            // the rest of the input.
            val resultChar = when (symbolType) {
                SymbolType.ANY -> nextInputChar
                SymbolType.ANY_UPPERCASE -> nextInputChar.uppercaseChar()
                SymbolType.ALPHA_UPPERCASE -> if (nextInputChar.isLetter()) nextInputChar.uppercaseChar() else null
                SymbolType.ALPHA_LOWERCASE -> if (nextInputChar.isLetter()) nextInputChar.lowercaseChar() else null
                SymbolType.ALPHA_ANY -> if (nextInputChar.isLetter()) nextInputChar else null
                SymbolType.DIGIT -> if (nextInputChar.isDigit()) nextInputChar else null
                SymbolType.DELIMITER -> mask[index]
            } ?: break

            sb.append(resultChar)
            // A delimiter consumes input only when the typed character equals it. With mask "+7
            // 000" and input "7999", the typed 7 matches the literal 7 and the result is "+7 999".
            if (symbolType != SymbolType.DELIMITER || mask[index] == nextInputChar) {
                currentIndex++
            }
        }

        val result = sb.toString()

        if (initial != result) {
            s.clear()
            s.insert(0, result)
        }
        formatting = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Removing exactly one character with nothing inserted counts as a deletion, so the
        // following afterTextChanged leaves the text as is.
        deleting = count == 1 && after == 0
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
