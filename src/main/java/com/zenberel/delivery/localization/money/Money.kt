/*
 * Stores an amount as a BigDecimal and renders it with a currency sign for display. The subclasses
 * differ only in the sign and, for three of them, zero fraction digits, and they forward both
 * constructors unchanged. getShortFormatString decides from the amount itself whether to print a
 * fraction. It always uses US separators, so the output does not follow the device locale.
 */
package com.zenberel.delivery.localization.money

import java.io.Serializable
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * An amount of money in the currency of the courier's country. MoneyFactory picks the subclass by
 * country; each subclass names its currency sign and how many fraction digits it shows.
 */
abstract class Money(val amount: BigDecimal) : Serializable {
    /**
     * Builds the decimal from text: (150, 5) becomes "150.05" and so 150.05; fractional is read as
     * hundredths only for values 0 to 99, since (1, 123) would give 1.123.
     */
    constructor(integer: Int, fractional: Int) : this(BigDecimal("$integer.${"%02d".format(fractional)}"))

    /**
     * Null, empty or blank text gives zero; any other text must parse as a BigDecimal, or the
     * constructor throws NumberFormatException.
     */
    constructor(value: String?) : this(if (value.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(value))

    protected abstract val sign: String

    /**
     * Two unless a subclass overrides it; KoMoney, IdMoney and VnMoney use zero.
     */
    protected open val fractionDigits: Int get() = 2

    /** The amount with its currency sign, without trailing zero fraction digits: "150 ₽", "99.50 RM". */
    fun getShortFormatString(): String {
        // Pattern "#,##0" groups thousands with commas and by default shows no fraction, rounding
        // half-even: 1234 gives "1,234".
        val format = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US))
        // stripTrailingZeros leaves a positive scale only when a nonzero fraction remains. 150.00
        // strips to scale 0 and 1500 to 1.5E+3 with scale -3, so both print whole, while 99.5 has
        // scale 1 and gets two digits. With zero fraction digits the branch is skipped and the
        // amount rounds, so 1500.5 gives "1,500".
        if (amount.stripTrailingZeros().scale() > 0 && fractionDigits > 0) {
            format.minimumFractionDigits = fractionDigits
            format.maximumFractionDigits = fractionDigits
        }
        // A space always separates number and sign, and the sign always follows the number,
        // including for "R$" and "$".
        return format.format(amount) + " " + sign
    }
}

/**
 * Keeps two fraction digits, so 1234.5 prints as "1,234.50 ₽".
 */
class RuMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "₽"
}

class InMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "₹"
}

class TrMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "₺"
}

class KoMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "₩"
    /**
     * Zero fraction digits: 99.5 skips the fraction branch and rounds half-even to "100 ₩".
     */
    override val fractionDigits get() = 0
}

class BrMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "R$"
}

class MxMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "$"
}

class IdMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "Rp"
    override val fractionDigits get() = 0
}

class VnMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "₫"
    override val fractionDigits get() = 0
}

class PhMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "₱"
}

class MyMoney : Money {
    constructor(integer: Int, fractional: Int) : super(integer, fractional)
    constructor(value: String?) : super(value)
    override val sign get() = "RM"
}
