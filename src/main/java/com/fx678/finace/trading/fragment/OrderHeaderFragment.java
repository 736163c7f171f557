/*
 * Shows the account summary in one TextView. The host must call load() after the view exists,
 * because onCreateView sets account and the post-execute writes to it. load fetches the user line
 * on a pool thread using the "username" and "marketcode" arguments, then parses it back on the UI
 * thread.
 */
package com.fx678.finace.trading.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.finace.trading.model.TradeInfo;
import com.fx678.finace.trading.support.ResponseParser;
import com.fx678.finace.trading.support.TradeApiClient;
import com.promote.finance.sge.R;

/**
 * The order data screen's header: the account line that the trading server computes.
 */
public class OrderHeaderFragment extends Fragment {

    private TextView account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of t_order_header must be a TextView for this cast.
        account = (TextView) inflater.inflate(R.layout.t_order_header, container, false);
        return account;
    }

    /** Loads the account line again. */
    public void load() {
        // The background client gets the application context, so the work does not hold the
        // activity.
        final Context context = getActivity().getApplicationContext();
        final String username = getArguments().getString("username");
        final String marketCode = getArguments().getString("marketcode");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return new TradeApiClient(context, marketCode).fetchUserData(username);
            }

            @Override
            protected void onPostExecute(String line) {
                TradeInfo info = new ResponseParser().parseTradeInfo(line);
                // A null balance counts as an unusable answer. The previous text then stays, and
                // on a first load the layout's own text stays.
                if (info.getBalance() != null) {
                    account.setText("余额 " + info.getBalance() + "  净值 " + info.getEquity() + "\n保证金 " + info.getMargin()
                            + "  可用 " + info.getFree() + "  盈亏 " + info.getProfitLoss());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
