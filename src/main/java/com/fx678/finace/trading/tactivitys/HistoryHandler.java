/*
 * Handles messages for the history screen: 900 shows a short load-failure toast, and 902 rebuilds
 * the list from the current records and filters.
 */
package com.fx678.finace.trading.tactivitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class HistoryHandler extends Handler {

    final Tab_HistoryA historyActivity;

    HistoryHandler(Tab_HistoryA historyActivity) {
        this.historyActivity=historyActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 900:
                Toast.makeText(historyActivity.getApplicationContext(),"数据加载失败，请稍候重试", Toast.LENGTH_SHORT).show();
                break;
            // The handler is created with the activity on the main thread, so updateList runs
            // there and may touch views.
            case 902:
                historyActivity.updateList();

                if(null != historyActivity.calDataList && historyActivity.calDataList.size()==0){
                }
                break;
        }

    }

}
