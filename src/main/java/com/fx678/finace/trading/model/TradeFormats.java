/*
 * Shared number formats: unitsFormat prints 2.0 as 2, and priceFormat prints 1234.5 as 1234.50.
 */
package com.fx678.finace.trading.model;

import java.text.DecimalFormat;

/**
 * Display formats of the trading screens: whole lots and two-decimal prices.
 */
public class TradeFormats {
    public static final DecimalFormat unitsFormat = new DecimalFormat("0");
    public static final DecimalFormat priceFormat = new DecimalFormat("0.00");
}
