/*
 * Receives the date picked in the history screen's dialog and copies it onto the activity. History
 * is reloaded only when the formatted date differs from the current one.
 */
package com.fx678.finace.trading.tactivitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * select date
 */

class DateSetListener implements DatePickerDialog.OnDateSetListener{

    final Tab_HistoryA historyActivity;

    DateSetListener(Tab_HistoryA historyActivity) {
        this.historyActivity=historyActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

        // These fields are updated even when the date is unchanged, so the next picker opens on
        // this day; monthOfYear stays zero-based, as formatDate expects.
        historyActivity.year = year;
        historyActivity.month = monthOfYear;
        historyActivity.day =  dayOfMonth;

        String tmpdate = historyActivity.formatDate(historyActivity.year,historyActivity.month,historyActivity.day);

        // Picking the same day again skips both the reload and the button update.
        if(!tmpdate.equals(historyActivity.date)){
            historyActivity.date = historyActivity.formatDate(historyActivity.year,historyActivity.month,historyActivity.day);
            historyActivity.loadData(historyActivity.date);
            historyActivity.dateButton.setText(historyActivity.date);
        }
    }
}
