/*
 * Reads string values from the fx678.trading preferences file, keyed by a marking prefix joined
 * directly to a price code, and returns the empty string for a missing key or any failure;
 * loadPriceNames repeats that lookup over a fixed list of codes.
 */
package com.fx678.finace.trading.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Trade preference utilities.
 * Uses SharedPreferences with a hardcoded prefs file name.
 */
public class TradePrefs {

	/**
	 * Load a single preference value stored under the key marking + price code.
	 */
	public static String loadPrefValue(Context context, String market_price_marking, String price_code) {
		String pref_string = "";
		try {
			// MODE_MULTI_PROCESS makes the file re-read across processes; any exception, including
			// one from a null context, ends in the empty string.
			SharedPreferences preferences = context.getSharedPreferences("fx678.trading", Context.MODE_MULTI_PROCESS);
			pref_string = preferences.getString(market_price_marking + price_code, "");
		} catch (Exception e) {
			e.printStackTrace();
			pref_string = "";
		}
		return pref_string;
	}

	/**
	 * Load the preference values for the price codes AG, CU and OIL as a String array.
	 */
	public static String[] loadPriceNames(Context context, String market_price_marking) {
		// Output order follows this list, so index 0 holds the AG value, 1 CU and 2 OIL; for
		// marking "M" the keys read are "MAG", "MCU" and "MOIL".
		String[] priceCodes = {"AG", "CU", "OIL"};
		String[] strings = new String[priceCodes.length];

		for (int i = 0; i < priceCodes.length; i++) {
			strings[i] = loadPrefValue(context, market_price_marking, priceCodes[i]);
		}
		return strings;
	}

}
