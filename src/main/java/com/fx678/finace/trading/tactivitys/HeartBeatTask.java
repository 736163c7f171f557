/*
 * Timer task that posts message 5655 to the main activity's handler, so the heartbeat service is
 * started from the handler's thread rather than from the timer thread.
 */
package com.fx678.finace.trading.tactivitys;

import java.util.TimerTask;

class HeartBeatTask extends TimerTask{

    final TMainA mainActivity;

    HeartBeatTask(TMainA mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void run() {

        mainActivity.handler.sendEmptyMessage(5655);

    }

}
