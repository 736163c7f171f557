/*
 * Stores the picked buy/sell option as the history screen's filter and posts message 902, whose
 * handler rebuilds the list with it.
 */
package com.fx678.finace.trading.tactivitys;

import android.view.View;
import android.widget.AdapterView;

class BuySellSelectListener implements AdapterView.OnItemSelectedListener {
    final Tab_HistoryA historyActivity;

    BuySellSelectListener(Tab_HistoryA historyActivity) {
        this.historyActivity=historyActivity;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // pos indexes buySellOptions, so the spinner's entries must follow that array's order.
        historyActivity.buySellFilter = historyActivity.buySellOptions[pos];
        historyActivity.sendMessage(902);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
