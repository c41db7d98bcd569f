/*
 * Wraps a points amount held as a BigDecimal, built from text or a BigDecimal, with zero and sign
 * checks and a whole-number string form.
 */
package com.zenberel.delivery.localization.money;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * An amount of points.
 */

public class Points  implements Serializable {

    private static final long serialVersionUID = 5042621564977659888L;

    private final BigDecimal amount;

    @Deprecated
    private transient DecimalFormat decimalFormat;

    public Points(final String amount) {
        // Null or empty text gives zero; any other text that is not a number makes the BigDecimal
        // constructor throw NumberFormatException.
        if (!TextUtils.isEmpty(amount)) {
            this.amount = new BigDecimal(amount);
        } else {
            this.amount = new BigDecimal(0);
        }
    }

    public static boolean isEmpty(final Points points) {
        return points == null || points.isZero();
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Gives the string represenation of the points as a whole number.
     */
    public String getValueString() {
        // intValue truncates toward zero, e.g. "12.7" gives "12" and "-3.5" gives "-3".
        return String.valueOf(amount.intValue());
    }

    public boolean isNegative() {
        return amount.compareTo(BigDecimal.ZERO) < 0;
    }

    public boolean isZero() {
        // compareTo ignores scale, so "0.00" counts as zero, where equals would not match it.
        return amount.compareTo(BigDecimal.ZERO) == 0;
    }

    public Points(final BigDecimal amount) {
        this.amount = amount;
    }
}
