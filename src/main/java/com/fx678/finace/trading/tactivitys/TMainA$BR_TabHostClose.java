package com.fx678.finace.trading.tactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its activity when the session ends (broadcast android.intent.action.fx678trading.tmainclose).
 */
class TMainA$BR_TabHostClose extends BroadcastReceiver {

    final Activity activity;

    TMainA$BR_TabHostClose(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
