/*
 * Shared DecimalFormat patterns that round to a fixed number of decimals with the default
 * half-even rounding. For example, df2 gives "3.14" for 3.14159 and df0 gives "2" for 2.5.
 */
package com.fx678.finace.data;

import java.text.DecimalFormat;

/**
 * Price formats with 0 to 4 decimals.
 */
public class Const {
    public static final DecimalFormat df0 = new DecimalFormat("0");
    public static final DecimalFormat df1 = new DecimalFormat("0.0");
    public static final DecimalFormat df2 = new DecimalFormat("0.00");
    public static final DecimalFormat df3 = new DecimalFormat("0.000");
    public static final DecimalFormat df4 = new DecimalFormat("0.0000");
}
