/*
 * Adds two decimal amounts given as text and returns plain text without an exponent. The result's
 * scale is the larger of the two input scales, so "1.10" plus "2" gives "3.10".
 */
package com.jalrotro.xinyongjz.util;

import java.math.BigDecimal;

public class MoneyUtils {
    /**
     * Exact decimal sum of two amounts, e.g. "0.1" + "0.2" gives "0.3".
     */
    public static String add(String amount1, String amount2) {
        // Input that is not a decimal number makes the BigDecimal constructor throw
        // NumberFormatException, and null throws NullPointerException.
        return new BigDecimal(amount1).add(new BigDecimal(amount2)).toPlainString();
    }
}
