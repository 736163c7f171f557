package com.fx678.finace.trading.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.trading.model.HoldingInfo;
import com.fx678.finace.trading.support.ResponseParser;
import com.fx678.finace.trading.support.TradeApiClient;
import com.fx678.finace.trading.support.TradePrefs;
import com.fx678.finace.trading.tactivitys.TCloseOrderA;
import com.promote.finance.sge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The open holdings (order data type 1), each with a market-close and a limit-close button.
 */
public class HoldingFragment extends Fragment {

    private final List<HoldingInfo> holdings = new ArrayList<HoldingInfo>();
    private final BaseAdapter adapter = new HoldingRows();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.t_list, container, false);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = getActivity().getApplicationContext();
        final Bundle args = getArguments();
        new AsyncTask<Void, Void, List<HoldingInfo>>() {
            @Override
            protected List<HoldingInfo> doInBackground(Void... params) {
                List<HoldingInfo> loaded = new ArrayList<HoldingInfo>();
                ResponseParser parser = new ResponseParser();
                for (String line : new TradeApiClient(context, args.getString("marketcode"))
                        .fetchOrderData(args.getString("username"), "1")) {
                    if (line.indexOf("|") > 0) {
                        loaded.add(parser.parseHoldingInfo(line));
                    }
                }
                return loaded;
            }

            @Override
            protected void onPostExecute(List<HoldingInfo> loaded) {
                holdings.clear();
                holdings.addAll(loaded);
                adapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void openClose(HoldingInfo h, String name, String type) {
        Intent intent = new Intent(getActivity(), TCloseOrderA.class);
        intent.putExtras(getArguments());
        intent.putExtra("ticket", h.getTicket());
        intent.putExtra("code", h.getCode());
        intent.putExtra("name", name);
        intent.putExtra("buysell", h.getBuySell());
        intent.putExtra("units", h.getUnits());
        intent.putExtra("price", h.getPrice());
        intent.putExtra("stoploss", h.getStopLoss());
        intent.putExtra("takeprofit", h.getTakeProfit());
        intent.putExtra("opentime", h.getOpenTime());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private class HoldingRows extends BaseAdapter {

        @Override
        public int getCount() {
            return holdings.size();
        }

        @Override
        public Object getItem(int position) {
            return holdings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            View row = convert != null ? convert
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.t_holding_item, parent, false);
            final HoldingInfo h = holdings.get(position);
            final String name = TradePrefs.loadPrefValue(getActivity(), getArguments().getString("marketcode"), h.getCode());
            ((TextView) row.findViewById(R.id.holding_text)).setText(name + " " + ("0".equals(h.getBuySell()) ? "买入" : "卖出")
                    + " " + h.getUnits() + "手\n建仓 " + h.getOpenPrice() + "  现价 " + h.getPrice() + "  盈亏 " + h.getProfitLoss()
                    + "\n止损 " + h.getStopLoss() + "  止盈 " + h.getTakeProfit());
            row.findViewById(R.id.marketclose_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openClose(h, name, "marketclose");
                }
            });
            row.findViewById(R.id.limitclose_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openClose(h, name, "limitclose");
                }
            });
            return row;
        }
    }
}
