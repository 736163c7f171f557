package com.fx678.finace.trading.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fx678.finace.trading.model.EntrustInfo;
import com.fx678.finace.trading.support.ResponseParser;
import com.fx678.finace.trading.support.TradeApiClient;
import com.fx678.finace.trading.support.TradePrefs;
import com.promote.finance.sge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The limit orders (order data type 2).
 */
public class EntrustFragment extends Fragment {

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.t_list, container, false);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.t_text_item, new ArrayList<String>());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = getActivity().getApplicationContext();
        final String marketCode = getArguments().getString("marketcode");
        final String username = getArguments().getString("username");
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                List<String> rows = new ArrayList<String>();
                ResponseParser parser = new ResponseParser();
                for (String line : new TradeApiClient(context, marketCode).fetchOrderData(username, "2")) {
                    if (line.indexOf("|") > 0) {
                        EntrustInfo e = parser.parseEntrustInfo(line);
                        rows.add(TradePrefs.loadPrefValue(context, marketCode, e.getCode()) + " " + ("0".equals(e.getBuySell()) ? "买入" : "卖出")
                                + " " + e.getUnits() + "手  指价 " + e.getPrice() + "\n止损 " + e.getStopLoss() + "  止盈 "
                                + e.getTakeProfit() + "  有效期 " + e.getExpiry());
                    }
                }
                return rows;
            }

            @Override
            protected void onPostExecute(List<String> rows) {
                adapter.clear();
                adapter.addAll(rows);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
