/*
 * Reads parallel resource arrays: market_names and market_codes are looked up by the same index,
 * and product_codes and product_names are paired position by position. load writes each product
 * name under the market's marking followed by the code. For example, marking "A" and code "X" give
 * key "AX". Keys are never removed, but each market's keys carry its own prefix, so a later
 * selectMarket does not overwrite another market's names.
 */
package com.fx678.finace.trading.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.promote.finance.sge.R;

/**
 * The markets (names and codes from resources) and the names of their products, which load
 * stores where TradePrefs reads them: prefs "fx678.trading", key marking + product code.
 */
public class MarketConfig {

    public static int getMarketCount(Context context) {
        return context.getResources().getStringArray(R.array.market_codes).length;
    }

    public static String getMarketName(Context context, int index) {
        // The index must be below getMarketCount; a larger index makes the array access throw.
        return context.getResources().getStringArray(R.array.market_names)[index];
    }

    public static String getMarketCode(Context context, int index) {
        return context.getResources().getStringArray(R.array.market_codes)[index];
    }

    /** Makes the market at index the current one: its product names are stored for it. */
    public static void selectMarket(Context context, int index) {
        load(context, getMarketCode(context, index));
    }

    public static void load(Context context, String marking) {
        String[] codes = context.getResources().getStringArray(R.array.product_codes);
        String[] names = context.getResources().getStringArray(R.array.product_names);
        // MODE_MULTI_PROCESS makes other processes reload the file, so TradePrefs readers there
        // see these names.
        SharedPreferences.Editor editor = context.getSharedPreferences("fx678.trading", Context.MODE_MULTI_PROCESS).edit();
        for (int i = 0; i < codes.length; i++) {
            // names[i] assumes product_names has at least as many entries as product_codes.
            editor.putString(marking + codes[i], names[i]);
        }
        // commit writes synchronously, so the names are readable as soon as load returns.
        editor.commit();
    }
}
