/*
 * Hides the price field and sends the "decimal" extra as the price, with the typed units, stop
 * loss and take profit. On acceptance it broadcasts "marketopenok".
 */
package com.fx678.finace.trading.fragments;

import android.view.View;

import com.fx678.finace.trading.support.TradeApiClient;

/**
 * Opens a holding at the market price.
 */
public class MarketOpenTab extends OrderTab {

    @Override
    void setUp() {
        title.append(" 市价 " + extras.getString("decimal"));
        price.setVisibility(View.GONE);
    }

    @Override
    String send(TradeApiClient api) {
        return api.openMarketOrder(extras.getString("code"), extras.getString("buysell"), unitsText,
                extras.getString("decimal"), lossText, profitText, extras.getString("token"));
    }

    @Override
    void accepted() {
        changeHost("marketopenok");
    }
}
