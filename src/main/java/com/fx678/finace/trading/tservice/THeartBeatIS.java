/*
 * Sends one keep-alive per intent on the service's worker thread, using the marketcode, username
 * and token extras.
 */
package com.fx678.finace.trading.tservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.fx678.finace.trading.support.ErrorMessages;
import com.fx678.finace.trading.support.TradeApiClient;
import com.fx678.finace.trading.tactivitys.TLoginA;

/**
 * The heartbeat: tells the trading server the session is alive. An answer that is an error code
 * ends the session here too: the trading screens close and login opens with the reason.
 */
public class THeartBeatIS extends IntentService {

    public THeartBeatIS() {
        super("THeartBeatIS");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String result = new TradeApiClient(this, intent.getStringExtra("marketcode"))
                .activate(intent.getStringExtra("username"), intent.getStringExtra("token"));
        // Only a reply starting with "-" counts as an error code; any other reply leaves
        // everything as it is.
        if (result.startsWith("-")) {
            // commit writes synchronously, so login_marking is already empty when the login screen
            // starts below.
            getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS).edit().putString("login_marking", "").commit();
            sendBroadcast(new Intent("android.intent.action.fx678trading.tmainclose"));
            Intent login = new Intent(this, TLoginA.class);
            // NEW_TASK is required when an activity is started from a service, which has no task
            // of its own.
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            login.putExtra("content", new ErrorMessages().translateCode(result));
            startActivity(login);
        }
    }
}
