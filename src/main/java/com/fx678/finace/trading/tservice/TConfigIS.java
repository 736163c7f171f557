/*
 * Loads the market configuration for the "marketcode" extra on IntentService's worker thread,
 * handling queued intents one at a time.
 */
package com.fx678.finace.trading.tservice;

import android.app.IntentService;
import android.content.Intent;

import com.fx678.finace.trading.config.MarketConfig;

/**
 * Stores the product names of the current market for the trading screens.
 */
public class TConfigIS extends IntentService {

    public TConfigIS() {
        super("TConfigIS");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MarketConfig.load(this, intent.getStringExtra("marketcode"));
    }
}
