/*
 * Main-thread handler of the order data screen: message 123 asks the fragment in
 * fragment_container to load again, and every other message is ignored.
 */
package com.fx678.finace.trading.tactivitys;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.fx678.finace.trading.fragment.OrderHeaderFragment;
import com.promote.finance.sge.R;

class OrderdataHandler extends Handler {

    final Tab_TOrderdataA orderdataActivity;

    OrderdataHandler(Tab_TOrderdataA orderdataActivity) {
        this.orderdataActivity = orderdataActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 123 reloads the account header.
        if (msg.what == 123) {
            Fragment header = orderdataActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The instanceof test also skips an empty container, where findFragmentById returns
            // null, and any fragment of another type.
            if (header instanceof OrderHeaderFragment) {
                ((OrderHeaderFragment) header).load();
            }
        }
    }
}
