/*
 * On message 5655, builds an intent for the THeartBeatIS service that carries the main activity's
 * username, token and market code. It keeps that intent in the activity's pendingIntent field and
 * starts the service; other messages are ignored.
 */
package com.fx678.finace.trading.tactivitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fx678.finace.trading.tservice.THeartBeatIS;

class HeartBeatHandler extends Handler{

    final TMainA mainActivity;
    HeartBeatHandler(TMainA mainActivity) {
        this.mainActivity =mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5655:

                // A fresh intent is built each time, so the extras carry the login values current
                // at that moment.
                mainActivity.pendingIntent = new Intent(mainActivity, THeartBeatIS.class);

                mainActivity.pendingIntent.putExtra("username", mainActivity.username);
                mainActivity.pendingIntent.putExtra("token", mainActivity.token);
                mainActivity.pendingIntent.putExtra("marketcode", mainActivity. marketCode);
                mainActivity.startService( mainActivity.pendingIntent);

                break;
            default:
                break;
        }
    }
}
