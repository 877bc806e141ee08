/*
 * Checks PriceUtils' price formatting: trailing decimal zeros after the point are dropped, and
 * large amounts are shown in 万 with two decimals.
 */
package com.telmefen.swrj.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceUtilsTest {

    @Test
    public void pricesDropTrailingZerosAndChangeUnit() {
        assertEquals("12", PriceUtils.RemoveZero("12.00"));
        assertEquals("12.5", PriceUtils.RemoveZero("12.50"));
        assertEquals("1.50万", PriceUtils.unitExchange(15000));
    }
}
