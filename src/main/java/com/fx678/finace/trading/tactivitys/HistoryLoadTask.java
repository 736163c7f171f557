/*
 * Runs the history query off the main thread and hands the raw lines back to Tab_HistoryA.
 * doInBackground builds the URL from the activity's username and the date in params[0], then
 * returns every line of the body, or null on failure. onPostExecute runs on the main thread, stops
 * the pull-to-refresh spinner and reports the outcome through the activity's sendMessage.
 */
package com.fx678.finace.trading.tactivitys;

import android.os.AsyncTask;

import com.fx678.finace.trading.support.TradeApiClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the closed trades of one date (order data type 3) into rawRecords: 902 when done, 900 when
 * the load failed.
 */
class HistoryLoadTask extends AsyncTask<String, Void, ArrayList<String>> {

    final Tab_HistoryA historyActivity;
    private final TradeApiClient client;

    HistoryLoadTask(Tab_HistoryA historyActivity) {
        this.historyActivity = historyActivity;
        client = new TradeApiClient(historyActivity.getApplicationContext(), historyActivity.marketCode);
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        // The date and username are appended unencoded. orderQueryUrl must end in ? or & because
        // userid= follows it directly.
        String link = client.orderQueryUrl + "userid=" + historyActivity.username + "&type=3&date=" + params[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            // A non-200 status and any thrown exception both return null, so the activity gets the
            // same 900 for either.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ArrayList<String> lines = new ArrayList<String>();
            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                lines.add(line);
            }
            br.close();
            return lines;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> lines) {
        historyActivity.swipeRefresh.setRefreshing(false);
        if (lines == null) {
            historyActivity.sendMessage(900);
        } else {
            historyActivity.rawRecords = lines;
            historyActivity.sendMessage(902);
        }
    }
}
