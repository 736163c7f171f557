/*
 * Calls logout with the "token" extra on the server chosen by "marketcode", on IntentService's
 * worker thread; the call's return value is not read.
 */
package com.fx678.finace.trading.tservice;

import android.app.IntentService;
import android.content.Intent;

import com.fx678.finace.trading.support.TradeApiClient;

/**
 * Ends the session on the trading server.
 */
public class TLogoutIS extends IntentService {

    public TLogoutIS() {
        super("TLogoutIS");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new TradeApiClient(this, intent.getStringExtra("marketcode")).logout(intent.getStringExtra("token"));
    }
}
