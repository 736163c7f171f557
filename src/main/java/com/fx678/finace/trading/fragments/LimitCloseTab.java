/*
 * Prefills stop loss and take profit from the holding's extras and hides price and units, which
 * are sent from the extras instead. Only the edited stop loss and take profit, with the holding's
 * ticket, go to placeLimitOrder.
 */
package com.fx678.finace.trading.fragments;

import android.view.View;

import com.fx678.finace.trading.support.TradeApiClient;

/**
 * Sets the stop loss and take profit at which a holding closes.
 */
public class LimitCloseTab extends OrderTab {

    @Override
    void setUp() {
        title.append(" " + extras.getString("units") + "手");
        price.setVisibility(View.GONE);
        units.setVisibility(View.GONE);
        stoploss.setText(extras.getString("stoploss"));
        takeprofit.setText(extras.getString("takeprofit"));
    }

    @Override
    String send(TradeApiClient api) {
        return api.placeLimitOrder(extras.getString("code"), extras.getString("buysell"), extras.getString("units"),
                extras.getString("price"), lossText, profitText, extras.getString("opentime"), "",
                extras.getString("token"), extras.getString("ticket"));
    }
}
