/*
 * Turns one pushed line into a PriceData holding only code, last price and quote time; every other
 * field stays unset.
 */
package com.fx678.finace.util;

import com.fx678.finace.data.PriceData;

/**
 * The quote push server's address and its line format: code|last|quotetime.
 */
public class QuoteSource {

    public final String host = "push.example";
    public final int port = 8899;

    public PriceData parse(String line) {
        // Limit -1 keeps empty trailing fields: "TSC|5|" gives three fields with an empty time,
        // not two.
        String[] fields = line.split("\\|", -1);
        if (fields.length < 3) {
            return null;
        }
        PriceData quote = new PriceData();
        quote.setPrice_code(fields[0]);
        quote.setPrice_last(fields[1]);
        quote.setPrice_quotetime(fields[2]);
        return quote;
    }
}
