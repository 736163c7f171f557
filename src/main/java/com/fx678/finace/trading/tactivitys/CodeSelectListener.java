/*
 * Stores the picked instrument code as the history screen's filter and posts message 902 so the
 * list is rebuilt with it.
 */
package com.fx678.finace.trading.tactivitys;

import android.view.View;
import android.widget.AdapterView;

class CodeSelectListener implements AdapterView.OnItemSelectedListener {
    final Tab_HistoryA historyActivity;

    CodeSelectListener(Tab_HistoryA historyActivity) {
        this.historyActivity=historyActivity;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // pos indexes the activity's codes array, so the spinner must list its entries in that
        // same order.
        historyActivity.codeFilter = historyActivity.codes[pos];
        historyActivity.sendMessage(902);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
