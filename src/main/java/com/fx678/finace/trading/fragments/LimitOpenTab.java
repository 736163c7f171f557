/*
 * Prefills the price with the "decimal" extra, sends the typed units, price, stop loss and take
 * profit, and on acceptance broadcasts "limitopenok".
 */
package com.fx678.finace.trading.fragments;

import com.fx678.finace.trading.support.TradeApiClient;

/**
 * Places a limit order at the price given, good for the day.
 */
public class LimitOpenTab extends OrderTab {

    @Override
    void setUp() {
        price.setText(extras.getString("decimal"));
    }

    @Override
    String send(TradeApiClient api) {
        String time = now();
        // The first 10 characters of now()'s "yyyy-MM-dd HH:mm:ss" are its yyyy-MM-dd date part.
        return api.openLimitOrder(extras.getString("code"), extras.getString("buysell"), unitsText, priceText,
                lossText, profitText, time, time.substring(0, 10), extras.getString("token"));
    }

    @Override
    void accepted() {
        changeHost("limitopenok");
    }
}
