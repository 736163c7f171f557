/*
 * Hides every input, so the user only confirms. Units, price, stop loss, take profit and open time
 * all come unchanged from the holding's extras, and the title shows the units and the current
 * price.
 */
package com.fx678.finace.trading.fragments;

import android.view.View;

import com.fx678.finace.trading.support.TradeApiClient;

/**
 * Closes a holding at the market price.
 */
public class MarketCloseTab extends OrderTab {

    @Override
    void setUp() {
        title.append(" " + extras.getString("units") + "手 现价 " + extras.getString("price"));
        price.setVisibility(View.GONE);
        units.setVisibility(View.GONE);
        stoploss.setVisibility(View.GONE);
        takeprofit.setVisibility(View.GONE);
    }

    @Override
    String send(TradeApiClient api) {
        return api.placeMarketOrder(extras.getString("code"), extras.getString("buysell"), extras.getString("units"),
                extras.getString("price"), extras.getString("stoploss"), extras.getString("takeprofit"),
                extras.getString("opentime"), extras.getString("token"));
    }
}
