/*
 * Checks the string-based decimal helpers: sums, differences and products to the cent, comparison
 * by value, and price formatting to two places. Bad input gives an empty string.
 */
package com.android.chongyunbao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The decimal helpers that the order and cart totals rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsDecimalTest {

    @Test
    public void sumsAndProductsAreExactToTheCent() {
        // 0.10 + 0.20 gives exactly 0.30, which double arithmetic would not. A negative difference
        // keeps its sign.
        assertEquals("0.30", CommonUtils.addDecimal("0.10", "0.20"));
        assertEquals("-0.01", CommonUtils.subtractDecimal("99.99", "100.00"));
        assertEquals("28.50", CommonUtils.multiplyDecimal("3", "9.50"));
        // 0.005 becomes 0.01, so a product at exactly half a cent is rounded up.
        assertEquals("0.01", CommonUtils.multiplyDecimal("0.005", "1"));
        // Empty or non-numeric input gives an empty string, not an exception.
        assertEquals("", CommonUtils.multiplyDecimal("", "9.50"));
        assertEquals("", CommonUtils.multiplyDecimal("2", "abc"));
    }

    @Test
    public void comparisonIgnoresScale() {
        // Compares values, not text or scale, so 99 equals 99.00; results are exactly -1, 0 or 1.
        assertEquals(0, CommonUtils.compareDecimal("99", "99.00"));
        assertEquals(-1, CommonUtils.compareDecimal("98.99", "99"));
        assertEquals(1, CommonUtils.compareDecimal("129.00", "99"));
    }

    @Test
    public void pricesShowTwoDecimals() {
        assertEquals("5.00", CommonUtils.formatPrice("5"));
        assertEquals("5.50", CommonUtils.formatPrice("5.5"));
        // 5.559 gives 5.55, so formatPrice cuts to two decimals instead of rounding, unlike
        // multiplyDecimal.
        assertEquals("5.55", CommonUtils.formatPrice("5.559"));
        assertEquals("12.34", CommonUtils.formatPrice("12.34"));
        assertEquals("", CommonUtils.formatPrice(""));
    }
}
