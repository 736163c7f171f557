package com.fx678.finace.trading.tactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes TPlaceOrderA when the session ends (broadcast android.intent.action.fx678trading.tmainclose).
 */
class TPlaceOrderA$BR_TabHostClose extends BroadcastReceiver {

    final Activity activity;

    TPlaceOrderA$BR_TabHostClose(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
