// Stand-in for input-mask-android's Mask (com.redmadrobot:input-mask-android, not served).
// Format syntax: "[0]" a required digit, "[9]" an optional digit, "{x}" a fixed character that is
// shown and extracted, any other character a literal that is only shown.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(format: String) {

    private class Slot(val char: Char, val kind: Kind)
    private enum class Kind { REQUIRED_DIGIT, OPTIONAL_DIGIT, FIXED, LITERAL }

    private val slots: List<Slot> = parse(format)

    class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        val affinity: Int,
        val complete: Boolean
    )

    fun apply(text: CaretString): Result {
        val autocomplete = (text.caretGravity as? CaretString.CaretGravity.FORWARD)?.autocomplete ?: false
        val input = text.string
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var pos = 0
        var affinity = 0
        var index = 0
        while (index < slots.size) {
            val slot = slots[index]
            if (pos >= input.length) {
                // Input used up: only autocomplete shows the literals up to the next digit slot.
                if (!autocomplete || slot.kind == Kind.REQUIRED_DIGIT || slot.kind == Kind.OPTIONAL_DIGIT) break
                formatted.append(slot.char)
                if (slot.kind == Kind.FIXED) extracted.append(slot.char)
                index++
                continue
            }
            val c = input[pos]
            when (slot.kind) {
                Kind.LITERAL, Kind.FIXED -> {
                    if (c == slot.char) {
                        pos++
                        if (slot.kind == Kind.FIXED) affinity++
                    } else if (slot.kind == Kind.FIXED) {
                        affinity--
                    }
                    formatted.append(slot.char)
                    if (slot.kind == Kind.FIXED) extracted.append(slot.char)
                    index++
                }
                Kind.REQUIRED_DIGIT, Kind.OPTIONAL_DIGIT -> {
                    if (c.isDigit()) {
                        formatted.append(c)
                        extracted.append(c)
                        affinity++
                        index++
                    } else {
                        // A character the slot can't take is dropped.
                        affinity--
                    }
                    pos++
                }
            }
        }
        affinity -= input.length - pos
        val complete = slots.drop(index).none { it.kind == Kind.REQUIRED_DIGIT }
        val string = formatted.toString()
        return Result(CaretString(string, string.length, text.caretGravity), extracted.toString(), affinity, complete)
    }

    companion object Factory {
        private val cache = HashMap<String, Mask>()

        /**
         * customNotations is ignored and masks are cached by format alone; the library passes the
         * custom notations to the mask it builds, so their extra bracket characters work there but
         * not here.
         */
        fun getOrCreate(format: String, customNotations: List<Any>): Mask =
            synchronized(cache) { cache.getOrPut(format) { Mask(format) } }

        private fun parse(format: String): List<Slot> {
            val slots = ArrayList<Slot>()
            var bracket: Char? = null
            for (c in format) {
                when {
                    bracket == null && (c == '[' || c == '{') -> bracket = c
                    bracket == '[' && c == ']' || bracket == '{' && c == '}' -> bracket = null
                    // Every bracketed character but 9 becomes a required digit, so the library's
                    // letter and alphanumeric slots such as [A] or [_] take only digits here.
                    bracket == '[' -> slots.add(Slot(c, if (c == '9') Kind.OPTIONAL_DIGIT else Kind.REQUIRED_DIGIT))
                    bracket == '{' -> slots.add(Slot(c, Kind.FIXED))
                    else -> slots.add(Slot(c, Kind.LITERAL))
                }
            }
            return slots
        }
    }
}
